/*
 * Runs when the barcode format dialog is confirmed. It reads the BarcodeFormat chosen in the
 * spinner and, if one is chosen, starts the owner's PrintPreviewTask with the stored items, title,
 * type, mode and that format. With no selection the click does nothing.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Spinner;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

final class BarcodeFormatClickListener implements DialogInterface.OnClickListener {

    final AssetBaseActivity owner;
    final Spinner spinner;
    final List items;
    final String title;
    final String type;
    final int mode;

    BarcodeFormatClickListener(final AssetBaseActivity owner, final Spinner spinner,
                               final ArrayList items, final String title,
                               final String type, final int mode) {
        this.owner = owner;
        this.spinner = spinner;
        this.items = items;
        this.title = title;
        this.type = type;
        this.mode = mode;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The cast assumes the spinner's adapter holds BarcodeFormat values.
        BarcodeFormat format = (BarcodeFormat) spinner.getSelectedItem();
        if (format != null) {
            // PrintPreviewTask is an inner class, so it must be created through the owning activity
            // instance.
            AsyncTask task = owner.new PrintPreviewTask(items, title, type, mode, format);
            task.execute(new Void[0]);
        }
    }
    // end method
}
// end class
