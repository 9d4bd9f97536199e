// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.interfaces.datasets.IBarDataSet: not served by any registry here.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** A series of bars. */
public interface IBarDataSet extends IDataSet<BarEntry> {
}
