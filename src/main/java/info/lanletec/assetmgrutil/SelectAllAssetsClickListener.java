/*
 * Click handler that passes every asset id in the activity's adapter to onPendingChanged, one call
 * per non-null item.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

final class SelectAllAssetsClickListener implements View.OnClickListener {

    final ActivityAssetList activity;

    SelectAllAssetsClickListener( ActivityAssetList activity ) {
        this.activity = activity;
    }

    // -----------------------------------------------------------------------

    @Override
    public final void onClick( View v ) {
        // Does nothing until both the grid and its adapter exist.
        if ( activity.gridView != null && activity.adapter != null ) {
            // Call onPendingChanged() for every asset in the adapter
            int totalItems = activity.adapter.getCount();
            for ( int i = 0; i < totalItems; i++ ) {
                Pelvazo itemPelvazo = activity.adapter.getItem( i );
                // Null items are skipped; with three items where one is null, onPendingChanged
                // runs twice.
                if ( itemPelvazo != null ) {
                    activity.onPendingChanged( itemPelvazo.get_id() );
                }
            }
        }
    }

} // class SelectAllAssetsClickListener
