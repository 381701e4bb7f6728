/*
 * Click handler for an asset record that opens the host's media list at a position fixed when the
 * listener was built.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

// listener for Asset click
final class PositionedAssetClickListener implements View.OnClickListener{
    
    final AssetBaseActivity host;
    final Pelvazo item;
    final int position;
    
    PositionedAssetClickListener(final AssetBaseActivity activity,
            final Pelvazo item, final int position){
        host = activity; this.item = item; this.position = position;
    }
    
    public final void onClick(View v) {
        // Unlike AssetEditClickListener, which always passes 0, this passes the stored position.
        host.openMediaList(item,position);
    }
}
