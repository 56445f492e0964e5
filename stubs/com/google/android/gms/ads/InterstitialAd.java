// Stand-in for Google Play services' InterstitialAd (not served here): its loads fail as with an
// unreachable ad network, so it is never ready to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
  private String adUnitId;
  /** Read when a load answers, so a listener set after loadAd still hears it. */
  AdListener listener;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    listener = adListener;
  }

  public void loadAd(AdRequest request) {
    request.load(adUnitId, this);
  }

  public void show() {
    Log.w("Ads", "The interstitial has not loaded and cannot be shown.");
  }
}
