/*
 * On click, opens the item preview for the owning DetailLoadTask's asset through the fragment's
 * activity; the asset is read from the task when the click happens, not when the listener is
 * built.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class RowActionClickListener implements View.OnClickListener {

    // Owning task
    final AssetCategoryFragment.DetailLoadTask holder;

    // ==================================================================

    RowActionClickListener( AssetCategoryFragment.DetailLoadTask holder ) {
        this.holder = holder;
    }

    // ==================================================================

    @Override
    public final void onClick( View v ) {
        holder.fragment.activity.showAssetItemsPreview( holder.asset );
    }

} // class RowActionClickListener
