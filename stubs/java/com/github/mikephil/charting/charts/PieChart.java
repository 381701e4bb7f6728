// Stand-in for MPAndroidChart's PieChart (MPAndroidChart is served by no registry). It draws the
// slices in their colours, writes each value (as a percentage if asked) on its slice, moves the
// highlighted slice out with the marker above it, and lays the legend out under the pie.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Draws slices clockwise from the rotation angle, sized by the absolute values, with values at
 * seven tenths of the radius and the legend below. Unlike MPAndroidChart's PieChart, which by
 * default cuts a hole and a translucent ring into the middle, this stub draws full slices and has
 * no centre text.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    private static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        radius = 0;
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float legendHeight = legend.isEnabled() ? drawLegend(null, 0) : 0;
        if (legendHeight > 0) {
            drawLegend(canvas, getHeight() - legendHeight);
        }
        float shift = Utils.convertDpToPixel(set.getSelectionShift());
        centerX = getWidth() / 2f;
        centerY = (getHeight() - legendHeight) / 2f;
        radius = Math.min(centerX, centerY) - shift;
        float total = total(entries);
        if (radius <= 0 || total == 0) {
            return;
        }
        float gap = (float) Math.toDegrees(Utils.convertDpToPixel(set.getSliceSpace()) / radius);
        textPaint.setTextSize(Utils.convertDpToPixel(data.getValueTextSize()));
        textPaint.setColor(data.getValueTextColor());
        int highlightedIndex = highlighted == null ? -1 : (int) highlighted.getX();
        float angle = getRotationAngle();
        float markerX = 0;
        float markerY = 0;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getY()) / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float offset = i == highlightedIndex ? shift : 0;
            float x = centerX + (float) Math.cos(middle) * offset;
            float y = centerY + (float) Math.sin(middle) * offset;
            oval.set(x - radius, y - radius, x + radius, y + radius);
            slicePaint.setColor(colorAt(set, i));
            canvas.drawArc(oval, angle + gap / 2f, Math.max(sweep - gap, 0f), true, slicePaint);
            float textX = x + (float) Math.cos(middle) * radius * 0.7f;
            float textY = y + (float) Math.sin(middle) * radius * 0.7f;
            float value = usePercentValues ? Math.abs(entry.getY()) / total * 100f : entry.getY();
            canvas.drawText(data.getValueFormatter().getFormattedValue(value), textX, textY, textPaint);
            if (drawEntryLabels && entry.getLabel() != null) {
                // Entry labels share the value paint here, while MPAndroidChart draws them with
                // their own paint, white by default.
                canvas.drawText(entry.getLabel(), textX, textY + textPaint.getTextSize(), textPaint);
            }
            if (i == highlightedIndex) {
                markerX = textX;
                markerY = textY;
            }
            angle += sweep;
        }
        if (marker != null && highlightedIndex >= 0 && highlightedIndex < entries.size()) {
            marker.refreshContent(entries.get(highlightedIndex), highlighted);
            marker.draw(canvas, markerX, markerY);
        }
    }

    /**
     * Lays the legend out from the top given, one colour square and label a slice, and draws it
     * unless canvas is null. Returns the height it takes.
     */
    private float drawLegend(Canvas canvas, float top) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Utils.convertDpToPixel(11f));
        paint.setColor(legend.getTextColor());
        float square = Utils.convertDpToPixel(8f);
        float space = Utils.convertDpToPixel(legend.getXEntrySpace());
        float lineHeight = paint.getFontSpacing();
        PieDataSet set = data.getDataSet();
        float x = 0;
        float y = top;
        for (int i = 0; i < set.getEntries().size(); i++) {
            String label = set.getEntries().get(i).getLabel();
            float width = square + space / 2f + paint.measureText(label == null ? "" : label);
            if (x > 0 && x + width > getWidth() && legend.isWordWrapEnabled()) {
                x = 0;
                y += lineHeight;
            }
            if (canvas != null) {
                slicePaint.setColor(colorAt(set, i));
                float squareTop = y + (lineHeight - square) / 2f;
                canvas.drawRect(x, squareTop, x + square, squareTop + square, slicePaint);
                if (label != null) {
                    canvas.drawText(label, x + square + space / 2f, y + lineHeight - paint.descent(), paint);
                }
            }
            x += width + space;
        }
        return set.getEntries().isEmpty() ? 0 : y - top + lineHeight;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (data == null || radius <= 0 || Math.hypot(x - centerX, y - centerY) > radius) {
            return null;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        float total = total(entries);
        float angle = (getAngleForPoint(x, y) - getRotationAngle() + 360f) % 360f;
        float end = 0;
        for (int i = 0; i < entries.size(); i++) {
            end += Math.abs(entries.get(i).getY()) / total * 360f;
            if (angle < end) {
                return new Highlight(i, entries.get(i).getY(), 0);
            }
        }
        return null;
    }

    private static float total(List<PieEntry> entries) {
        float total = 0;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getY());
        }
        return total;
    }

    private static int colorAt(PieDataSet set, int index) {
        List<Integer> colors = set.getColors();
        return colors.isEmpty() ? DEFAULT_COLOR : colors.get(index % colors.size());
    }
}
