// Stand-in for ironSource MobileCore's CallbackResponse (not served here): how a shown ad ends.
package com.ironsource.mobilcore;

public interface CallbackResponse {
  enum TYPE {
    INTERSTITIAL_ALREADY_SHOWING, INTERSTITIAL_BACK, INTERSTITIAL_NO_CONNECTION, INTERSTITIAL_NOT_READY,
    INTERSTITIAL_QUIT, INTERSTITIAL_SHOW_ERROR
  }

  void onConfirmation(TYPE type);
}
