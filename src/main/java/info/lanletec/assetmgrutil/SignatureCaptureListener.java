/*
 * On click, points the activity at this form's title, text field and image view. It then offers an
 * image source choice when a signature already exists, or opens a new SignatureDialogFragment
 * otherwise.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/** Opens the signature capture experience from form controls. */
final class SignatureCaptureListener implements View.OnClickListener {
    final AssetBaseActivity activity;
    final String name;
    final EditText nameField;
    final ImageView imageView;
    final boolean signed;

    SignatureCaptureListener(AssetBaseActivity activity, String name, EditText nameField, ImageView imageView, boolean signed) {
        this.activity = activity;
        this.name = name;
        this.nameField = nameField;
        this.imageView = imageView;
        this.signed = signed;
    }

    @Override
    public void onClick(View v) {
        // The three setters run before either branch, so the activity holds this form's targets
        // whichever dialog opens.
        AssetBaseActivity s = activity;
        s.setTitleText(name);
        s.setActiveEditText(nameField);
        s.setPhotoView(imageView);
        if (signed) {
            s.showImageSourceDialog(true);
        } else {
            SignatureDialogFragment df = new SignatureDialogFragment();
            // An empty argument Bundle is set before show, and the fragment is added under a fixed
            // tag.
            df.setArguments(new Bundle());
            // Show the sign dialog.
            df.show(s.getSupportFragmentManager(), "fragmentDialogDetailsSignatureCapture");
        }
    }
}
