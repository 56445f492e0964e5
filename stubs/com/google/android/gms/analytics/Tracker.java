// Stand-in for Google Play services' analytics Tracker (not served here): no analytics service is
// reachable, so each hit it is sent is written to the log under the tag "GAv4".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
  private final String trackingId;
  private String screenName;

  Tracker(String trackingId) {
    this.trackingId = trackingId;
  }

  public void enableExceptionReporting(boolean enable) {}

  public void enableAdvertisingIdCollection(boolean enable) {}

  public void enableAutoActivityTracking(boolean enable) {}

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public void send(Map<String, String> params) {
    Log.i("GAv4", trackingId + " [" + screenName + "] " + params);
  }
}
