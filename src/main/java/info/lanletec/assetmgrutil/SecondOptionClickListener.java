package info.lanletec.assetmgrutil;

import android.view.View;

final class SecondOptionClickListener implements View.OnClickListener {
    final AssetDetailView.DetailLoadTask holder;

    SecondOptionClickListener(AssetDetailView.DetailLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AssetDetailView.DetailLoadTask localholder = holder;
        localholder.owner.activity.openAssetActions(localholder.asset, 1);
    }
}
