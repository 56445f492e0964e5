// Stand-in for MPAndroidChart 2.x's PieData (not served here): a data set with its slices' labels.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

public class PieData {
  private final PieDataSet dataSet;

  public PieData(List<String> xVals, PieDataSet dataSet) {
    this.dataSet = dataSet;
  }

  /** Draws one slice per entry, its angle in proportion to its value, in the data set's colours. */
  public void draw(Canvas canvas, RectF oval, Paint paint) {
    float total = 0;
    for (Entry e : dataSet.entries) {
      total += e.val;
    }
    float start = -90;
    for (int i = 0; i < dataSet.entries.size(); i++) {
      float sweep = 360f * dataSet.entries.get(i).val / total;
      paint.setColor(dataSet.colors.get(i % dataSet.colors.size()));
      canvas.drawArc(oval, start, sweep, true, paint);
      start += sweep;
    }
  }
}
