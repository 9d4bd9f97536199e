// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.charts.PieChart: not served by any registry here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/** A pie of one data set: a slice per entry in the set's colours, an optional hole with centre text. */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slices then show their share of the total, in percent. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** In percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * The flag is only stored; this stub never spins the pie on a drag, while the library's
     * PieChart does when rotation is enabled.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    private RectF circle(RectF area) {
        float r = Math.max(0, Math.min(area.width(), area.height()) / 2 - dp(getData().getDataSet().getSelectionShift()));
        return new RectF(area.centerX() - r, area.centerY() - r, area.centerX() + r, area.centerY() + r);
    }

    private float total() {
        PieDataSet set = getData().getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getVal();
        }
        return total;
    }

    private boolean isHighlighted(Entry e) {
        Highlight[] highs = getHighlighted();
        if (highs != null) {
            for (Highlight h : highs) {
                if (h != null && h.getXIndex() == e.getXIndex()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF c = circle(contentArea());
        float r = c.width() / 2;
        double dist = Math.hypot(x - c.centerX(), y - c.centerY());
        float total = total();
        if (dist > r || (drawHole && dist < r * holeRadius / 100) || total == 0) {
            return null;
        }
        double angle = ((Math.toDegrees(Math.atan2(y - c.centerY(), x - c.centerX())) - rotationAngle) % 360 + 360) % 360;
        PieDataSet set = getData().getDataSet();
        float start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            start += 360f * set.getEntryForIndex(i).getVal() / total;
            if (angle < start) {
                return new Highlight(set.getEntryForIndex(i).getXIndex(), 0);
            }
        }
        return null;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        PieData data = getData();
        PieDataSet set = data.getDataSet();
        RectF c = circle(area);
        float r = c.width() / 2;
        float total = total();
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount() && total != 0; i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = 360f * e.getVal() / total;
            RectF oval = new RectF(c);
            if (isHighlighted(e)) {
                double mid = Math.toRadians(angle + sweep / 2);
                float shift = dp(set.getSelectionShift());
                oval.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            if (set.getSliceSpace() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(set.getSliceSpace()));
                paint.setColor(Color.WHITE);
                canvas.drawArc(oval, angle, sweep, true, paint);
            }
            angle += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawHole) {
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(c.centerX(), c.centerY(), r * transparentCircleRadius / 100, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(c.centerX(), c.centerY(), r * holeRadius / 100, paint);
        }

        // The library by default also draws each slice's x label beside its value; this stub draws
        // only the values, as raw numbers or percentages.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(data.getValueTextSize()));
        paint.setColor(data.getValueTextColor());
        ValueFormatter formatter = data.getValueFormatter();
        float labelRadius = drawHole ? r * (1 + holeRadius / 100) / 2 : r * 0.6f;
        angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount() && total != 0; i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = 360f * e.getVal() / total;
            double mid = Math.toRadians(angle + sweep / 2);
            float value = usePercentValues ? e.getVal() / total * 100 : e.getVal();
            String text = formatter == null ? String.valueOf(value) : formatter.getFormattedValue(value, e, 0);
            canvas.drawText(text, c.centerX() + (float) Math.cos(mid) * labelRadius,
                    c.centerY() + (float) Math.sin(mid) * labelRadius + paint.getTextSize() / 3, paint);
            angle += sweep;
        }

        if (drawHole) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(centerTextSize));
            String[] lines = centerText.toString().split("\n");
            float y = c.centerY() - (lines.length - 1) * paint.getTextSize() / 2 + paint.getTextSize() / 3;
            for (String line : lines) {
                canvas.drawText(line.trim(), c.centerX(), y, paint);
                y += paint.getTextSize();
            }
        }
    }

    @Override
    protected List<String> legendLabels() {
        return getData().getXVals();
    }

    @Override
    protected int legendColor(int index) {
        return getData().getDataSet().getColor(index);
    }
}
