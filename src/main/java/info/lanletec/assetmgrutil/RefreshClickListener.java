/*
 * Click handler that calls the asset list activity's onSyncFinished whenever its view is tapped.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final ActivityAssetList activity;

    RefreshClickListener(ActivityAssetList activityAssetList) {
        this.activity = activityAssetList;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onSyncFinished();
    }
}
