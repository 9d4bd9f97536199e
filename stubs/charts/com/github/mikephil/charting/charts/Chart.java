// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.charts.Chart: not served by any registry here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * A view that keeps the chart data it is given and draws it with plain shapes, a legend and the
 * description. A tap selects the entry under it; a click without a touch point selects the first.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private T data;
    private String description = "Description";
    private OnChartValueSelectedListener listener;
    private Highlight[] highlighted;
    private float touchX = -1;
    private float touchY = -1;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks these entries selected; null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /** Draws the final state at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        // The library animates over these durations; this stub ignores both arguments.
        invalidate();
    }

    /** Draws the final state at once. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        // Both the duration and the easing are ignored here, unlike the library's animation.
        invalidate();
    }

    /** The entry under the point (x index and data set index), or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract void drawChart(Canvas canvas, RectF area);

    protected abstract List<String> legendLabels();

    protected abstract int legendColor(int index);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (data == null) {
            return true;
        }
        Highlight h;
        if (touchX < 0) {
            Entry first = data.getDataSetCount() == 0 || data.getDataSetByIndex(0).getEntryCount() == 0
                    ? null : data.getDataSetByIndex(0).getEntryForIndex(0);
            h = first == null ? null : new Highlight(first.getXIndex(), 0);
        } else {
            h = getHighlightByTouchPoint(touchX, touchY);
        }
        touchX = -1;
        Entry e = h == null ? null : data.getEntryForHighlight(h);
        if (e == null) {
            highlightValues(null);
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlightValues(new Highlight[] {h});
            if (listener != null) {
                listener.onValueSelected(e, h.getDataSetIndex(), h);
            }
        }
        return true;
    }

    /** The area left for the chart after the legend and the description line. */
    protected RectF contentArea() {
        float pad = dp(4);
        RectF area = new RectF(pad, pad, getWidth() - pad, getHeight() - pad - dp(12));
        if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
            paint.setTextSize(dp(10));
            float widest = 0;
            for (String label : legendLabels()) {
                widest = Math.max(widest, paint.measureText(label));
            }
            area.right -= widest + dp(8 + 4 + 12);
        } else {
            area.bottom -= dp(10 + 6);
        }
        return area;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF area = contentArea();
        drawChart(canvas, area);

        List<String> labels = legendLabels();
        boolean right = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART;
        float box = dp(8);
        float x = right ? area.right + dp(6) : area.left;
        float y = right ? area.top : area.bottom + dp(6);
        paint.setTextSize(dp(10));
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(legendColor(i));
            canvas.drawRect(x, y, x + box, y + box, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(labels.get(i), x + box + dp(4), y + box, paint);
            if (right) {
                y += dp(10) + dp(legend.getYEntrySpace());
            } else {
                x += box + dp(4) + paint.measureText(labels.get(i)) + dp(legend.getXEntrySpace());
            }
        }

        paint.setColor(Color.BLACK);
        paint.setTextSize(dp(9));
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - dp(4), getHeight() - dp(4), paint);
    }
}
