// Stand-in for CanHub's CropImageView (com.canhub.cropper; the version this app used is served by
// no registry, and the one that is needs a newer AndroidX than this build has). It shows an image,
// rotates it by quarter turns, lets the user drag a crop frame over it, and crops: to a Bitmap, or
// in the background to an output Uri, then calls the listener.
package com.canhub.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends View {

    /**
     * Only OFF and ON exist here; the library's Guidelines also has ON_TOUCH, which shows the
     * guidelines only while the frame is touched.
     */
    public enum Guidelines { OFF, ON }

    /**
     * Only NONE and RESIZE_INSIDE exist here; the library's RequestSizeOptions also has SAMPLING,
     * RESIZE_FIT and RESIZE_EXACT.
     */
    public enum RequestSizeOptions { NONE, RESIZE_INSIDE }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** What an asynchronous crop gave: the Uri written, or the error that stopped it. */
    public static class CropResult {
        /**
         * This result carries only the written Uri and the error, while the library's result
         * carries more, such as the cropped bitmap.
         */
        public final Uri uriContent;
        public final Exception error;

        CropResult(Uri uriContent, Exception error) {
            this.uriContent = uriContent;
            this.error = error;
        }
    }

    private static final int MAX_SIDE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The crop frame, in bitmap pixels. */
    private final RectF crop = new RectF();
    private final RectF shown = new RectF();
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.OFF;
    private boolean showCropOverlay = true;
    private OnCropImageCompleteListener listener;
    private int dragCorner = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setShowCropOverlay(boolean show) {
        this.showCropOverlay = show;
        invalidate();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /** Decodes the image in the background (scaled down to at most 2048 pixels a side). */
    public void setImageUriAsync(Uri uri) {
        new Thread(() -> {
            Bitmap decoded = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    decoded = BitmapFactory.decodeStream(in, null, options);
                }
            } catch (Exception e) {
                // An unreadable image leaves the view empty.
            }
            Bitmap result = decoded;
            mainHandler.post(() -> setBitmap(result));
        }).start();
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The part of the image inside the crop frame, or null with no image. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect();
        crop.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(r.width(), 1), Math.max(r.height(), 1));
    }

    /**
     * Crops in the background, scales the result down to fit reqWidth x reqHeight when options is
     * RESIZE_INSIDE, writes it to saveUri and then calls the listener on the main thread.
     */
    public void croppedImageAsync(Bitmap.CompressFormat format, int quality, int reqWidth, int reqHeight,
            RequestSizeOptions options, Uri saveUri) {
        Bitmap cropped = getCroppedImage();
        new Thread(() -> {
            Exception error = null;
            try {
                Bitmap out = cropped;
                if (out == null) {
                    throw new IllegalStateException("No image to crop");
                }
                if (options == RequestSizeOptions.RESIZE_INSIDE && reqWidth > 0 && reqHeight > 0) {
                    float scale = Math.min(1f, Math.min((float) reqWidth / out.getWidth(), (float) reqHeight / out.getHeight()));
                    out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(out.getWidth() * scale)),
                            Math.max(1, Math.round(out.getHeight() * scale)), true);
                }
                try (OutputStream stream = getContext().getContentResolver().openOutputStream(saveUri)) {
                    out.compress(format, quality, stream);
                }
            } catch (Exception e) {
                error = e;
            }
            CropResult result = new CropResult(error == null ? saveUri : null, error);
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onCropImageComplete(this, result);
                }
            });
        }).start();
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    /** The scale from bitmap pixels to view pixels; also sets where the image is shown. */
    private float layoutImage() {
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2f;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2f;
        shown.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = layoutImage();
        canvas.drawBitmap(bitmap, null, shown, null);
        if (!showCropOverlay) {
            return;
        }
        float l = shown.left + crop.left * scale;
        float t = shown.top + crop.top * scale;
        float r = shown.left + crop.right * scale;
        float b = shown.top + crop.bottom * scale;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(shown.left, shown.top, shown.right, t, paint);
        canvas.drawRect(shown.left, b, shown.right, shown.bottom, paint);
        canvas.drawRect(shown.left, t, l, b, paint);
        canvas.drawRect(r, t, shown.right, b, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(l, t, r, b, paint);
        if (guidelines == Guidelines.ON) {
            paint.setStrokeWidth(getResources().getDisplayMetrics().density);
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(l + (r - l) * i / 3f, t, l + (r - l) * i / 3f, b, paint);
                canvas.drawLine(l, t + (b - t) * i / 3f, r, t + (b - t) * i / 3f, paint);
            }
        }
    }

    /** Dragging near a corner of the frame moves that corner; dragging inside moves the frame. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) {
            return false;
        }
        float scale = layoutImage();
        float x = (event.getX() - shown.left) / scale;
        float y = (event.getY() - shown.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = 24 * getResources().getDisplayMetrics().density / scale;
                float[] cornersX = {crop.left, crop.right, crop.right, crop.left};
                float[] cornersY = {crop.top, crop.top, crop.bottom, crop.bottom};
                dragCorner = crop.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - cornersX[i], y - cornersY[i]) < reach) {
                        dragCorner = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveFrame(x - lastX, y - lastY);
                invalidate();
                break;
            default:
                dragCorner = -1;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void moveFrame(float dx, float dy) {
        float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (dragCorner == 4) {
            crop.offset(Math.max(-crop.left, Math.min(dx, w - crop.right)), Math.max(-crop.top, Math.min(dy, h - crop.bottom)));
        } else if (dragCorner >= 0) {
            if (dragCorner == 0 || dragCorner == 3) {
                crop.left = Math.max(0, Math.min(crop.left + dx, crop.right - min));
            } else {
                crop.right = Math.min(w, Math.max(crop.right + dx, crop.left + min));
            }
            if (dragCorner == 0 || dragCorner == 1) {
                crop.top = Math.max(0, Math.min(crop.top + dy, crop.bottom - min));
            } else {
                crop.bottom = Math.min(h, Math.max(crop.bottom + dy, crop.top + min));
            }
        }
    }
}
