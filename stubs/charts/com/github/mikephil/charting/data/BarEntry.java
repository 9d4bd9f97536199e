// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.data.BarEntry: not served by any registry here.
package com.github.mikephil.charting.data;

/** The value of one bar. */
public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
