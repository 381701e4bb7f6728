/*
 * Sends every click on the view it is attached to into onBackPressed of the AssetBaseActivity
 * given to its constructor.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AssetBaseActivity activity;

    BackClickListener(AssetBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
