/*
 * Forwards each swipe-to-refresh gesture to the activity's onDataChanged.
 */
package info.lanletec.assetmgrutil;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final AssetBaseActivity activity;

    RefreshListener(AssetBaseActivity assetBase) {
        this.activity = assetBase;
    }

    @Override
    public final void onRefresh()
    {
        this.activity.onDataChanged();
    }
}
