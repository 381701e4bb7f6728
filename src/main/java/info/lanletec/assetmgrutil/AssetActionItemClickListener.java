package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.AdapterView;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

// listener for action select
final class AssetActionItemClickListener implements AdapterView.OnItemClickListener{
    
    final ActivityAssetActionsPerform activity;
    
    AssetActionItemClickListener(ActivityAssetActionsPerform activity){
        this.activity = activity;
    }
    
    /**
     * Items must be Pelvazo. The same record is made current first, then added to the selection.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Pelvazo selectedAssetRecord = (Pelvazo)parent.getItemAtPosition(pos);
        activity.setCurrentPelvazo(selectedAssetRecord);
        activity.addAssetToSelection(selectedAssetRecord);
    }
}
