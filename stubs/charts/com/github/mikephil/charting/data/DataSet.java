// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.data.DataSet: not served by any registry here.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Entries with a label and colours; entry i takes colour i, repeating the list. */
public abstract class DataSet<E extends Entry> implements IDataSet<E> {
    private final List<E> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<E> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public int getEntryCount() {
        return yVals.size();
    }

    @Override
    public E getEntryForIndex(int index) {
        return yVals.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}
