// Stand-in for MPAndroidChart 2.x's YAxis (not served here): the axis a data set is drawn against.
package com.github.mikephil.charting.components;

public class YAxis {
  public enum AxisDependency { LEFT }
}
