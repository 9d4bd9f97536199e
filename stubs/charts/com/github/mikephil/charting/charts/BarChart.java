// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.charts.BarChart: not served by any registry here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** Grouped bars: one group per x index, one bar per data set in its colour, x labels below. */
public class BarChart extends Chart<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int groupCount() {
        int groups = getData().getXVals().size();
        for (IBarDataSet set : getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                groups = Math.max(groups, set.getEntryForIndex(i).getXIndex() + 1);
            }
        }
        return Math.max(groups, 1);
    }

    /** The area of the bars, above the x labels. */
    private RectF plot(RectF area) {
        return new RectF(area.left, area.top, area.right, area.bottom - dp(10 + 4));
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF plot = plot(contentArea());
        int sets = getData().getDataSetCount();
        float groupWidth = plot.width() / groupCount();
        int group = (int) Math.floor((x - plot.left) / groupWidth);
        if (sets == 0 || group < 0 || group >= groupCount()) {
            return null;
        }
        int set = (int) Math.floor((x - plot.left - group * groupWidth - groupWidth * 0.1f) / (groupWidth * 0.8f / sets));
        return new Highlight(group, Math.max(0, Math.min(sets - 1, set)));
    }

    /**
     * Unlike the library's BarChart, which by default also draws y axes, grid lines and each bar's
     * value, this stub draws only the bars, a base line and the x labels, scaled so the largest
     * value fills the plot height.
     */
    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        BarData data = getData();
        RectF plot = plot(area);
        int sets = data.getDataSetCount();
        float max = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getVal());
            }
        }
        if (max == 0) {
            max = 1;
        }
        float groupWidth = plot.width() / groupCount();
        float barWidth = sets == 0 ? 0 : groupWidth * 0.8f / sets;
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = plot.left + e.getXIndex() * groupWidth + groupWidth * 0.1f + s * barWidth;
                float top = plot.bottom - plot.height() * Math.max(0, e.getVal()) / max;
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, top, left + barWidth, plot.bottom, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        paint.setTextSize(dp(10));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.getXVals().size(); i++) {
            canvas.drawText(data.getXVals().get(i), plot.left + (i + 0.5f) * groupWidth, plot.bottom + dp(12), paint);
        }
    }

    @Override
    protected List<String> legendLabels() {
        List<String> labels = new ArrayList<>();
        for (IBarDataSet set : getData().getDataSets()) {
            labels.add(set.getLabel());
        }
        return labels;
    }

    @Override
    protected int legendColor(int index) {
        return getData().getDataSetByIndex(index).getColor(0);
    }
}
