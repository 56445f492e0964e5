// Stand-in for Google Play services' ads AdRequest (not served here): an ad request with no options.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdRequest {
  /** The error an ad load reports when the ad network cannot be reached. */
  public static final int ERROR_CODE_NETWORK_ERROR = 2;

  /**
   * No ad network is reachable from this stand-in: the load fails, on the main looper after the call,
   * to the listener that the interstitial (null for a banner) has then.
   */
  void load(final String adUnit, final InterstitialAd ad) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        Log.w("Ads", "Failed to load ad " + adUnit + ": " + ERROR_CODE_NETWORK_ERROR);
        if (ad != null && ad.listener != null) {
          ad.listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        }
      }
    });
  }

  public static final class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
