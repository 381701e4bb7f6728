// Stand-in for MPAndroidChart's Chart (MPAndroidChart is served by no registry): a view showing
// chart data, with a description, a legend, a marker and the highlighted entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T> extends View {
    protected T data;
    protected Highlight highlighted;
    protected MarkerView marker;
    private final Description description = new Description();
    protected final Legend legend = new Legend();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Highlights the entry, or clears the highlight when h is null. */
    public void highlightValue(Highlight h) {
        highlighted = h;
        invalidate();
    }

    public boolean isHighlightPerTapEnabled() {
        return true;
    }

    public boolean isDragDecelerationEnabled() {
        return true;
    }

    /** How much of a fling's speed is kept from one frame to the next. */
    public float getDragDecelerationFrictionCoef() {
        return 0.9f;
    }

    /** The entry drawn at the point, or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);
}
