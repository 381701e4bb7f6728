// Stand-in for MPAndroidChart's PieRadarChartBase (MPAndroidChart is served by no registry): a
// round chart that the user turns with a finger, through the app's own touch listener.
package com.github.mikephil.charting.charts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.chart.touch.BarLineChartTouchListener;

public abstract class PieRadarChartBase<T> extends Chart<T> {
    /** Angles are in degrees, clockwise from three o'clock; the first slice starts at the top. */
    private float rawRotationAngle = 270f;
    private float rotationAngle = 270f;
    protected float centerX;
    protected float centerY;
    protected float radius;
    private final BarLineChartTouchListener touchListener = new BarLineChartTouchListener(this);

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRotationEnabled() {
        return true;
    }

    public float getRawRotationAngle() {
        return rawRotationAngle;
    }

    /** The rotation angle within 0 to 360. */
    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rawRotationAngle = angle;
        rotationAngle = (angle % 360f + 360f) % 360f;
    }

    /** The angle of the point around the chart's centre, within 0 to 360. */
    public float getAngleForPoint(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        return angle < 0 ? angle + 360f : angle;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchListener.onTouch(this, event);
    }

    @Override
    public void computeScroll() {
        // Runs before each frame is drawn: it carries a fling on.
        touchListener.decelerate();
    }
}
