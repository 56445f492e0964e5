// Stand-in for ironSource MobileCore (not served here), an ad service: no ad network is reachable,
// so an interstitial asked for answers that there is no connection.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public class MobileCore {
  public enum LOG_TYPE { DEBUG }

  public enum AD_UNITS { INTERSTITIAL }

  public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
    Log.d("MobileCore", "init " + devHash);
  }

  public static void showInterstitial(Activity activity, String trigger, CallbackResponse callback) {
    if (callback != null) {
      callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_NO_CONNECTION);
    }
  }
}
