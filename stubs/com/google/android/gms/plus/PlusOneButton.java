// Stand-in for Google Play services' PlusOneButton (not served here): a button showing "+1" whose tap
// hands its listener the Intent of the +1 screen for the URL it was initialized with.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button {
  public interface OnPlusOneClickListener {
    void onPlusOneClick(Intent intent);
  }

  public PlusOneButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setText("+1");
  }

  public void initialize(final String url, final OnPlusOneClickListener listener) {
    setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        listener.onPlusOneClick(new Intent("com.google.android.gms.plus.action.PLUS_ONE").putExtra("url", url));
      }
    });
  }
}
