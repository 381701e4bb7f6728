package info.lanletec.assetmgrutil;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView the user can zoom with two fingers (up to four times) and, while zoomed, pan with
 * one. Taps and long presses still reach its click listeners.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                if (zoom == 1f) {
                    // Zooming starts from the fitted image as it is drawn now.
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                zoom *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                showZoom();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoom > 1f && event.getPointerCount() == 1
                && !scaleDetector.isInProgress()) {
            zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            showZoom();
        }
        lastX = event.getX();
        lastY = event.getY();
        super.onTouchEvent(event);
        return true;
    }

    private void showZoom() {
        if (zoom <= 1.01f) {
            zoom = 1f;
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            setImageMatrix(zoomMatrix);
        }
        // A pager around the image must not take the pan gesture while the image is zoomed.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        }
    }
}
