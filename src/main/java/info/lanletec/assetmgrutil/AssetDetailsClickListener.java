/*
 * Forwards a click on the view it is attached to into the asset details activity, which then shows
 * its barcode dialog.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class AssetDetailsClickListener implements View.OnClickListener {
    final ActivityAssetDetails details;

    AssetDetailsClickListener(ActivityAssetDetails details) {
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        ActivityAssetDetails details = this.details;
        details.showAssetBarcodeDialog();
    }
}
