// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.formatter.ValueFormatter: not served by any registry here.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/** Turns a value drawn on a chart into text. */
public interface ValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
