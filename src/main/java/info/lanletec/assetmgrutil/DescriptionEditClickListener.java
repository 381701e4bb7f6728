/*
 * On click, shows the owning DetailLoadTask's assetDesc text in an alert titled Description, using
 * the fragment's activity.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class DescriptionEditClickListener implements View.OnClickListener {

    // Owning task
    final AssetCategoryFragment.DetailLoadTask holder;

    // ==================================================================

    DescriptionEditClickListener( AssetCategoryFragment.DetailLoadTask holder ) {
        this.holder = holder;
    }

    // ==================================================================

    @Override
    public final void onClick( View v ) {
        // assetDesc is read when the click happens, so a value the task sets after this listener
        // is built is the one shown.
        holder.fragment.activity.showAlert( "Description", holder.assetDesc );
    }

} // class DescriptionEditClickListener
