/*
 * Directs the activity's title, active text field and photo view to this form's controls, then
 * branches on signed. When signed is true it shows the image source dialog with true; when it is
 * false it shows a fresh SignatureDialogFragment.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * SignatureDialogListener displays a SignatureDialogFragment to
 * capture or replace a signature asset.
 *
 */
final class SignatureDialogListener implements View.OnClickListener {
    final AssetBaseActivity activity;
    final String name;
    final EditText nameField;
    final ImageView imageView;
    final boolean signed;

    SignatureDialogListener(AssetBaseActivity activity, String name, EditText nameField, ImageView imageView, boolean signed) {
        this.activity = activity;
        this.name = name;
        this.nameField = nameField;
        this.imageView = imageView;
        this.signed = signed;
    }

    @Override
    public void onClick(View v) {
        AssetBaseActivity a = activity;
        a.setTitleText(name);
        a.setActiveEditText(nameField);
        a.setPhotoView(imageView);
        // signed is fixed at construction, so a given listener always takes the same branch.
        if (signed) {
            a.showImageSourceDialog(true);
        } else {
            SignatureDialogFragment df = new SignatureDialogFragment();
            // The fragment gets an empty Bundle and is shown under the tag
            // "fragmentDialogDetailsSignatureCapture".
            df.setArguments(new Bundle());

            // Show the sign dialog
            df.show(a.getSupportFragmentManager(), "fragmentDialogDetailsSignatureCapture");
        }
    }

}
