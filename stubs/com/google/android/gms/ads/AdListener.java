// Stand-in for Google Play services' ads AdListener (not served here): the callbacks an ad reports.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdLoaded() {}

  public void onAdOpened() {}

  public void onAdLeftApplication() {}

  public void onAdFailedToLoad(int errorCode) {}

  public void onAdClosed() {}
}
