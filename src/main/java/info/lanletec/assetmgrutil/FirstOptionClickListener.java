package info.lanletec.assetmgrutil;

import android.view.View;

/**
 * Opens the actions for the holder's asset with option 0. SecondOptionClickListener passes 1.
 */
final class FirstOptionClickListener implements View.OnClickListener {
    final AssetDetailView.DetailLoadTask holder;

    FirstOptionClickListener(AssetDetailView.DetailLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AssetDetailView.DetailLoadTask localholder = holder;
        localholder.owner.activity.openAssetActions(localholder.asset, 0);
    }
}
