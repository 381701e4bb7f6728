/*
 * Freehand drawing surface: a touch gesture builds a smoothed stroke in a Path, and lifting the
 * finger paints it into an offscreen bitmap that keeps earlier strokes. onDraw shows white, then
 * the bitmap, then any stroke in progress. The bitmap and its canvas exist only after
 * onSizeChanged has run, so clearing and touch handling need the view to be laid out.
 */
package info.lanletec.assetmgrutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public final class DrawingView extends View {
    private Bitmap bitmap;
    private Paint bitmapPaint;
    private Canvas canvas;
    private float lastX;
    private float lastY;
    private Path path;
    private Paint strokePaint;

    public DrawingView(AssetBaseActivity context) {
        super(context, null);
        path = new Path();
        bitmapPaint = new Paint(4);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.argb(255, 0, 0, 0));
        strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
        strokePaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        strokePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(8F);
    }

    protected final void clearCanvas() {
        // Whitens the offscreen bitmap, which erases every committed stroke.
        canvas.drawColor(Color.WHITE);
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, bitmapPaint);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A zero height falls back to the parent's height so the bitmap can still be created.
        if (height <= 0)
            height = ((View)getParent()).getHeight();
        // Each size change makes a fresh bitmap, so earlier strokes are lost.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        float xPos = motionEvent.getX();
        float yPos = motionEvent.getY();
        // Cases 0, 2 and 1 are the down, move and up actions; other actions do nothing but are
        // still consumed.
        switch (motionEvent.getAction()) {
            case 0:
                path.reset();
                path.moveTo(xPos, yPos);
                lastX = xPos;
                lastY = yPos;
                invalidate();
                break;
            case 2:
                float xVal = Math.abs(xPos - lastX);
                float yVal = Math.abs(yPos - lastY);
                // Moves under 4 pixels on both axes are skipped. From last point (10,10) to
                // (20,14), the curve has control point (10,10) and ends at the midpoint (15,12).
                if(xVal >= 4F || yVal >= 4F) {
                    path.quadTo(lastX, lastY, (xPos + lastX) / 2.0F, (yPos + lastY) / 2.0F);
                    lastX = xPos;
                    lastY = yPos;
                }
                invalidate();
                break;
            case 1:
                // A tap leaves only a moveTo, which Path counts as empty, so a single dot is drawn
                // instead.
                if(!path.isEmpty()){
                    path.lineTo(lastX, lastY);
                    canvas.drawPath(path, strokePaint);
                }
                else
                    canvas.drawPoint(lastX, lastY,  strokePaint);
                path.reset();
                invalidate();
                break;
        }
        return true;
    }
}
