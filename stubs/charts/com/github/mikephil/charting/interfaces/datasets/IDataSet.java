// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.interfaces.datasets.IDataSet: not served by any registry here.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A labelled series of entries with its colours. */
public interface IDataSet<E extends Entry> {
    int getEntryCount();

    E getEntryForIndex(int index);

    int getColor(int index);

    String getLabel();
}
