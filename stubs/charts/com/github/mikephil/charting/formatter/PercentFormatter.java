// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.formatter.PercentFormatter: not served by any registry here.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.util.Locale;

/** Writes a value with one decimal and a percent sign, e.g. "75.0 %". */
public class PercentFormatter implements ValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
