package info.lanletec.assetmgrutil;

import android.view.View;

// listener to open the tasks assigned to the asset
final class CommitClickListener implements View.OnClickListener {

    final ActivityAssetDetails activity;
	
	CommitClickListener(ActivityAssetDetails activity){
		this.activity = activity;
	}

    /**
     * selectedId is passed as a String; exceptions from opening the list are swallowed.
     */
    public final void onClick(View v) {
    
		try{
            // load all tasks assigned to asset
            activity.openAsmtlList(null, String.valueOf(activity.selectedId));
            
            return;
        }catch(Exception e){
        }
    }
}
