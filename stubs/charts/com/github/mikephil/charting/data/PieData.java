// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.data.PieData: not served by any registry here.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/** The data of a pie chart: one data set, its entries labelled by xVals. */
public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }
}
