/*
 * Click handler that forwards every click to the details activity's startAssetTask, without
 * inspecting the clicked view.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class DetailsButtonClickListener implements View.OnClickListener{
        
    final ActivityAssetDetails activity;
    
    DetailsButtonClickListener(ActivityAssetDetails activity){
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        activity.startAssetTask();
    }
}
