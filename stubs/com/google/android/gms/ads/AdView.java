// Stand-in for Google Play services' banner AdView (not served here): an empty view whose loads fail
// as with an unreachable ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadAd(AdRequest request) {
    request.load("banner", null);
  }
}
