// Stand-in for MPAndroidChart 2.x's PieDataSet (not served here): the slices' values and colours.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
  final List<Entry> entries;
  List<Integer> colors = new ArrayList<Integer>();

  public PieDataSet(List<Entry> entries, String label) {
    this.entries = entries;
  }

  public void setColors(List<Integer> colors) {
    this.colors = colors;
  }

  public void setAxisDependency(YAxis.AxisDependency dependency) {}
}
