package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.AdapterView;

// listener for details view item click
final class DetailsItemClickListener implements AdapterView.OnItemClickListener {
    
    final ActivityAsmtlDetails activity;
    
    DetailsItemClickListener(ActivityAsmtlDetails activity){
        this.activity = activity;
    }
    
    /**
     * Stores the clicked row's adapter id, narrowed to int, as assetId2, then hides the keyboard.
     */
    public final void onItemClick(AdapterView<?> parent, View v, int i,long id) {
        activity.assetId2 = (int)parent.getItemIdAtPosition(i);
        activity.setSoftInputMode2();
    }
}
