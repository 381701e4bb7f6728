package app.chart.touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

/**
 * Turns a drag into chart rotation through setRotationAngle and, on release, starts a fling
 * decayed by decelerate. A single tap toggles the highlight.
 */
public final class BarLineChartTouchListener extends ChartTouchListener<PieRadarChartBase<?>> {
    /**
     * the original touch-point
     */
    private MPPointF lastPoint = MPPointF.getInstance(0f, 0f);



    /**
     * the angle where the dragging started
     */
    private float startAngleOffset = 0f;

    private ArrayList<VelocitySample> velocitySamples = new ArrayList<>();

    /**
     * Samples are recorded only while chart.isDragDecelerationEnabled() holds. Each pairs the
     * current animation time with chart.getAngleForPoint(x, y).
     */
    private void addVelocitySample(float x, float y) {

        long currentTime = AnimationUtils.currentAnimationTimeMillis();

        float angle = chart.getAngleForPoint(x, y);

        velocitySamples.add(new VelocitySample(currentTime, angle));

        // remove samples older than our sample time - 1 second, keeping at least two
        for (int i = 0, count = velocitySamples.size(); i < count - 2; i++) {
            // Example: samples at 0, 500 and 1600 ms leave 500 and 1600. Trimming stops at the
            // first sample within 1000 ms of the newest.
            if (currentTime - velocitySamples.get(0).timeMillis > 1000) {
                velocitySamples.remove(0);
                i--;
                count--;
            } else {
                break;
            }
        }
    }

    private long lastAnimationTime = 0L;

    /**
     * the angular-velocity
     */
    private float angularVelocity = 0f;

    public BarLineChartTouchListener(PieRadarChartBase<?> chart) {
        super(chart);
    }

    public final void decelerate() {

        // Zero means no fling is running. Returning here stops re-posting animation frames.
        if (angularVelocity == 0f)
            return;

        long currentTime = AnimationUtils.currentAnimationTimeMillis();

        // Scaled by the friction coefficient once per call, so the decay depends on how often
        // frames arrive.
        angularVelocity *= chart.getDragDecelerationFrictionCoef();

        // Seconds since the previous frame. For example, 16 ms gives 0.016, and at velocity 200
        // the rotation angle advances by 3.2.
        final float timeInterval = (float)(currentTime - lastAnimationTime) / 1000f;

        chart.setRotationAngle(chart.getRotationAngle() + angularVelocity * timeInterval);

        lastAnimationTime = currentTime;

        // Frames keep being posted until the magnitude drops below 0.001. Zeroing it then makes
        // the next call return early.
        if (Math.abs(angularVelocity) >= 0.001)
            chart.postInvalidateOnAnimation();
        else
            angularVelocity = 0f; // Stop the deceleration.
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        if (!chart.isHighlightPerTapEnabled())
            return false;
        Highlight h = chart.getHighlightByTouchPoint(e.getX(), e.getY());
        // A tap where the chart finds no slice, or on the highlighted one, clears the highlight.
        // Otherwise h becomes the new highlight.
        if (h == null || h.equalTo(highlight)) {
            chart.highlightValue(null); // Setting highlighted to null indicates that the highlight is no longer set
            highlight = null;
        } else {
            chart.highlightValue(h);
            highlight = h;
        }
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {


        // The detector sees every event first. When it consumes one, such as the up of a single
        // tap, the rotation handling below is skipped for that event.
        if (detector.onTouchEvent(event)) return true;

        // Still returns true, so events are consumed even when rotation handling is off.
        if (!chart.isRotationEnabled())
            return true;

        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                chart.getClass();
                // A new touch cancels any running fling.
                angularVelocity = 0;

                velocitySamples.clear();

                if (chart.isDragDecelerationEnabled())
                    addVelocitySample(x, y);


                // Stored so that a drag passes the angle less startAngleOffset to setRotationAngle,
                // keeping the touched point under the finger.
                startAngleOffset = chart.getAngleForPoint(x, y) - chart.getRawRotationAngle();

                lastPoint.x = x;
                lastPoint.y = y;

                break;

            case MotionEvent.ACTION_MOVE:

                if (chart.isDragDecelerationEnabled()) {
                    addVelocitySample(x, y);
                }

                if (touchMode == NONE) {
                    // Calculate the distance moved
                    final float dX = x - lastPoint.x;
                    final float dY = y - lastPoint.y;
                    // Calculate the distance that was moved
                    final float distance = (float) Math.sqrt((dX * dX) + (dY * dY));

                    // Movement up to this threshold stays NONE, so a tap or jitter never rotates
                    // the chart.
                    if (distance > Utils.convertDpToPixel(8f)) {

                        touchMode = DRAG;


                        // Stops an enclosing scrolling view from stealing the drag. ACTION_UP
                        // releases it again.
                        final ViewParent parent = chart.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                else if (touchMode == DRAG) {
                    chart.setRotationAngle(chart.getAngleForPoint(x, y) - startAngleOffset);
                    chart.invalidate();
                }

                chart.getClass();
                break;

            case MotionEvent.ACTION_UP:

                if (chart.isDragDecelerationEnabled()) {

                    angularVelocity = 0;

                    addVelocitySample(x, y);

                    // calculate the velocity
                    float d = 0f;

                    // Never empty here, because a sample was just added. The check only guards the
                    // get calls.
                    if (!velocitySamples.isEmpty()) {

                        VelocitySample firstSample = velocitySamples.get(0);
                        VelocitySample lastSample = velocitySamples.get(velocitySamples.size() - 1);

                        // Look for a sample that's closest to the latest sample, but not the same, so we can deduce the direction
                        VelocitySample beforeLastSample = lastSample;
                        // Walks back from the newest to find a different angle. If all are equal,
                        // it ends on index 0.
                        for (int i = velocitySamples.size() - 1; i >= 0; i--) {
                            beforeLastSample = velocitySamples.get(i);
                            if (beforeLastSample.angle != lastSample.angle) {
                                break;
                            }
                        }

                        // Calculate the sampling time
                        float timeInterval = (float) (lastSample.timeMillis - firstSample.timeMillis) / 1000.0f;
                        // When all samples share a timestamp, 0.1 s is used to avoid dividing by
                        // zero.
                        if (timeInterval == 0) {
                            timeInterval = 0.1f;
                        }

                        // Determine the rotation direction
                        boolean clockwise = lastSample.angle >= beforeLastSample.angle;
                        // A jump over 270 is read as crossing 0/360. For example, 350 to 5 starts
                        // as not clockwise and is flipped to clockwise.
                        if (Math.abs(lastSample.angle - beforeLastSample.angle) > 270.0)
                        {
                            clockwise = !clockwise;
                        }

                        // Normalize angles that wrapped around 360 degrees
                        if (lastSample.angle - firstSample.angle > 180) {
                            // Example: first 350 and last 10 turns last into 370, a distance of
                            // 20. This changes the stored sample objects in place.
                            firstSample.angle += 360;
                        } else if (firstSample.angle - lastSample.angle > 180) {
                            lastSample.angle += 360;
                        }

                        // The angular distance over time
                        float timeInSeconds = timeInterval;
                        float distanceInDegrees = lastSample.angle - firstSample.angle;
                        if (!clockwise) {
                            distanceInDegrees = -distanceInDegrees;
                        }

                        // This local shadows the field, which is assigned only from d below.
                        // Example: 10 to 40 in 0.5 s clockwise gives 60.
                        float angularVelocity = distanceInDegrees / timeInSeconds;

                        d = Math.abs(angularVelocity);

                        if (!clockwise) {
                            d = -d;
                        }
                    }

                    angularVelocity = d;

                    // lastAnimationTime is set here so the first decelerate frame measures from
                    // the release.
                    if (d != 0.0) {
                        lastAnimationTime = AnimationUtils.currentAnimationTimeMillis();
                        chart.postInvalidateOnAnimation();
                    }
                }

                // Released on every up, whether or not a drag started.
                ViewParent parent = chart.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }

                touchMode = NONE;
                chart.getClass();
                break;


        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        chart.getClass();

    }

    /**
     * One timed sample. Its angle may be rewritten by the wrap-around step on release.
     */
    private final class VelocitySample
    {
        public long timeMillis;
        public float angle;

        public VelocitySample(long timeIn, float angleIn)
        {
            timeMillis = timeIn;
            angle = angleIn;
        }
    }
}
