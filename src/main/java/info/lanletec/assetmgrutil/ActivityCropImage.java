/*
 * Shows an image from a content URI in a crop view, lets the user rotate and crop it, and writes
 * the cropped result back to that same URI. The done button starts an asynchronous crop. Its
 * completion listener takes the cropped bitmap and hands it to saveCroppedImage, which compresses
 * it through the content resolver and finishes with RESULT_OK, or with RESULT_CANCELED when
 * writing fails. The URI and image path read in onCreate are shared by the crop request and the
 * save step, and so are the JPEG format and quality.
 */
package info.lanletec.assetmgrutil;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.canhub.cropper.CropImageView;

import java.io.IOException;
import java.io.OutputStream;

public class ActivityCropImage extends AssetBaseActivity {

    private CropImageView cropView;
    private Uri sourceUri;
    private ContentResolver resolver;
    private String imagePath;
    /**
     * JPEG at quality 100 is used both for the crop request and when saveCroppedImage compresses
     * the bitmap.
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 100;

    /**
     * Overwrites the source URI with the cropped bitmap and ends the activity. The bitmap is
     * recycled on every path except the IOException one, so it must not be used after this call.
     */
    static void saveCroppedImage(ActivityCropImage activityCropImage,Bitmap bitmap) {
        if (activityCropImage.sourceUri != null) {
            activityCropImage.sourceUri.getPath();
            OutputStream outputStream = null;
            try {
                // The stream is opened on the input URI itself, so the original image is replaced
                // rather than saved as a new one. A null stream skips the write, but RESULT_OK is
                // still reported below.
                outputStream = activityCropImage.resolver.openOutputStream(activityCropImage.sourceUri);
                if (outputStream != null) {
                    bitmap.compress(activityCropImage.compressFormat, activityCropImage.quality, outputStream);
                }
            } catch (IOException e) {
                activityCropImage.setResult(RESULT_CANCELED);
                activityCropImage.finish();
                return;
            } finally {
                // Closed in finally so the stream is released on both success and failure; errors
                // from close are ignored.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th) {
                    }
                }
            }
            Bundle bundle = new Bundle();
            // The URI string becomes the result intent's action, and the image path the caller
            // passed in is sent back under the same extra key.
            Intent intent = new Intent(activityCropImage.sourceUri.toString());
            intent.putExtras(bundle);
            intent.putExtra("EXTRA_IMAGE_PATH",activityCropImage.imagePath);
            activityCropImage.setResult(RESULT_OK, intent);
            bitmap.recycle();
            activityCropImage.finish();
        } else {
            // With no source URI nothing is written and no result is set, so the caller gets the
            // default RESULT_CANCELED.
            bitmap.recycle();
            activityCropImage.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveMode(false);
        setMode(20);
        setContentView(R.layout.activity_crop_image);

        resolver = getContentResolver();
        Intent intent = getIntent();
        sourceUri = intent.getData();
        // This path is only handed back to the caller in the result intent; it is not used to read
        // or write the image.
        imagePath = intent.getStringExtra("EXTRA_IMAGE_PATH");

        cropView = findViewById(R.id.cropImageView);
        cropView.setGuidelines(CropImageView.Guidelines.ON);
        cropView.setShowCropOverlay(true);
        cropView.setImageUriAsync(sourceUri);
        cropView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public final void onCropImageComplete(CropImageView cropImageView, CropImageView.CropResult cropResult) {
                // The bitmap is taken from the view itself rather than from cropResult.
                Bitmap bitmap = cropView.getCroppedImage();
                saveCroppedImage(ActivityCropImage.this,bitmap);
            }
        });

        findViewById(R.id.buttonCancelCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Activity activityCropImage = ActivityCropImage.this;
                activityCropImage.setResult(RESULT_CANCELED);
                activityCropImage.finish();
            }
        });
        findViewById(R.id.buttonDoneCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            ActivityCropImage activityCropImage = ActivityCropImage.this;
            try {
                // Requests a crop no larger than the view's current width and height, resized to
                // fit inside them, with the same URI as output. The result arrives in the
                // completion listener set above.
                activityCropImage.cropView.croppedImageAsync(compressFormat, quality, cropView.getWidth(), cropView.getHeight(), CropImageView.RequestSizeOptions.RESIZE_INSIDE, sourceUri);
            } catch (Exception e) {
                activityCropImage.finish();
            }
            }
        });
        findViewById(R.id.buttonRotateCropLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Rotates the displayed image 90 degrees counterclockwise; the right button below
                // uses +90.
                cropView.rotateImage(-90);
            }
        });
        findViewById(R.id.buttonRotateCropRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                cropView.rotateImage(90);
            }
        });
    }
}
