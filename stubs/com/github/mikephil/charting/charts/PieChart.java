// Stand-in for MPAndroidChart 2.x's PieChart (not served here): a view drawing its data's slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private PieData data;

  public PieChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Ignored here, whereas MPAndroidChart's chart draws this text as its description.
   */
  public void setDescription(String description) {}

  public void setData(PieData data) {
    this.data = data;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (data != null) {
      float size = Math.min(getWidth(), getHeight());
      float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
      data.draw(canvas, new RectF(left, top, left + size, top + size), paint);
    }
  }
}
