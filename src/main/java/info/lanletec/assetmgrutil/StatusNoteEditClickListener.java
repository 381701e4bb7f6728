/*
 * On click, shows the owning DetailLoadTask's stanText in an alert titled Status note, using the
 * fragment's activity.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class StatusNoteEditClickListener implements View.OnClickListener {

    // Owning task
    final AssetCategoryFragment.DetailLoadTask holder;

    // ==================================================================

    StatusNoteEditClickListener( AssetCategoryFragment.DetailLoadTask holder ) {
        this.holder = holder;
    }

    // ==================================================================

    @Override
    public final void onClick( View v ) {
        // stanText is read when the click happens, so whatever the task holds then is shown.
        holder.fragment.activity.showAlert( "Status note", holder.stanText );
    }

} // class StatusNoteEditClickListener
