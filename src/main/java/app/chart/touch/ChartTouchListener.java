package app.chart.touch;

import android.view.GestureDetector;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Base for chart touch handlers. Raw events arrive through onTouch, and tap callbacks come from
 * the GestureDetector built on this listener.
 */
public abstract class ChartTouchListener<T extends Chart<?>> extends
        GestureDetector.SimpleOnGestureListener implements
        View.OnTouchListener {

    /**
     * no touch gesture in progress
     */
    protected static final int NONE = 0;

    /**
     * dragging to rotate the chart
     */
    protected static final int DRAG = 6;

    /**
     * the last highlighted object
     */
    protected Highlight highlight;

    /**
     * the current touch-state
     */
    protected int touchMode = NONE;

    protected T chart;

    /**
     * gesture detector for tap recognition
     */
    protected GestureDetector detector;

    public ChartTouchListener(T chart) {
        // This listener is the detector's callback, so a subclass's onSingleTapUp and onLongPress
        // overrides receive its gestures.
        this.detector = new GestureDetector(chart.getContext(), this);
        this.chart = chart;
    }

    /**
     * sets the last highlighted value for the touchlistener
     */
    public final void setLastHighlighted(Highlight high) {
        highlight = high;
    }


}
