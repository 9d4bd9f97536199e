// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.data.PieDataSet: not served by any registry here.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie; sliceSpace and selectionShift are in dp. */
public class PieDataSet extends DataSet<Entry> {
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }
}
