/*
 * Row click handler for the deleted-assets summary count. It reaches the activity through the
 * task's adapter and calls handleActivityResult with code 7 and no data.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

/** Forwards clicks back to the hosting activity load routine. */
final class ViewLoadClickListener implements View.OnClickListener {
    final SummaryAdapter.ListLoadTask holder;

    ViewLoadClickListener(SummaryAdapter.ListLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AssetBaseActivity activity = holder.adapter.activity;
        activity.handleActivityResult(7, null);
    }
}
