/*
 * On click, opens asset actions for the holder's asset with option 1, through the activity of the
 * holder's fragment; FirstOptionClickListener uses 0.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class SecondOptionClickListener implements View.OnClickListener {
    final AssetCategoryFragment.DetailLoadTask holder;

    SecondOptionClickListener(AssetCategoryFragment.DetailLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AssetCategoryFragment.DetailLoadTask localholder = holder;
        localholder.fragment.activity.openAssetActions(localholder.asset, 1);
    }
}
