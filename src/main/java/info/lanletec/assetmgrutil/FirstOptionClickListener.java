/*
 * On click, asks the activity of the holder's fragment to open asset actions for the holder's
 * asset with option 0; SecondOptionClickListener passes 1.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class FirstOptionClickListener implements View.OnClickListener {
    final AssetCategoryFragment.DetailLoadTask holder;

    FirstOptionClickListener(AssetCategoryFragment.DetailLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AssetCategoryFragment.DetailLoadTask localholder = holder;
        localholder.fragment.activity.openAssetActions(localholder.asset, 0);
    }
}
