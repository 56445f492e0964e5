// Stand-in for Google Play services' GoogleAnalytics (not served here): hands out trackers that log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
  public static GoogleAnalytics getInstance(Context context) {
    return new GoogleAnalytics();
  }

  public Tracker newTracker(String trackingId) {
    return new Tracker(trackingId);
  }
}
