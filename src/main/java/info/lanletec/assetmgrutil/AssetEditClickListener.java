/*
 * Click handler tied to one asset record, given when it is built, that opens that asset's media
 * list from position 0 whenever the view is clicked.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

final class AssetEditClickListener implements View.OnClickListener{
    
    final AssetBaseActivity host;
    final Pelvazo item;
    
    AssetEditClickListener(final AssetBaseActivity activity,
            final Pelvazo item){
        host = activity; this.item = item;
    }
    
    public final void onClick(View v) {
        host.openMediaList(item,0);
    }
}
