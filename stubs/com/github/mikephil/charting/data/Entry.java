// Stand-in for MPAndroidChart 2.x's Entry (not served here): one value at an x index.
package com.github.mikephil.charting.data;

public class Entry {
  final float val;

  public Entry(float val, int xIndex) {
    this.val = val;
  }
}
