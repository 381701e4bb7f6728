/*
 * Click handler that asks the given ActivityAssetList to reload its data through onRefreshData on
 * every click.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class AssetListRefreshClickListener implements View.OnClickListener {
    final ActivityAssetList activity;

    AssetListRefreshClickListener( ActivityAssetList activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View v ) {
        activity.onRefreshData();
    }
}
