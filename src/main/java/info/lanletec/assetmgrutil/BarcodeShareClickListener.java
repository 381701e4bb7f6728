/*
 * Click handler that passes the generator activity's barcode image, as a base64 JPEG data URI,
 * together with its result label text, to printHtml inside one centered, padded div.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class BarcodeShareClickListener implements View.OnClickListener {

    /**
     * Read on each click, so the printed image and label are the ones current at click time.
     */
    final ActivityBarcodeGenerator activity;

    BarcodeShareClickListener(ActivityBarcodeGenerator activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick (View v) {

        ActivityBarcodeGenerator that = this.activity;

        // Prints the barcode image with its label as an HTML document.
        that.printHtml(new StringBuilder()
                .append("<div style='padding:10px;text-align:center;'>")
                .append("<img src='")
                .append("data:image/jpeg;base64," + AssetBaseActivity.encodeImageToBase64(null, that.barcodeImage, null))
                .append("' /><br/><span>")
                .append(that.resultLabel.getText().toString())
                .append("</span></div>")
                .toString());

    }

}
