/*
 * Spinner listener that copies the selected entry's text into the details activity's reminder
 * field whenever a new item is selected.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.AdapterView;

// listener for spinner item select
final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener{
    
    final ActivityAsmtlDetails activity;
    
    SpinnerItemSelectedListener(ActivityAsmtlDetails activity){
        this.activity = activity;
    }
    
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The cast requires the spinner's adapter to hold String items.
        activity.reminder = ((String)parent.getItemAtPosition(pos));
    }
    
    /**
     * Clearing the selection leaves the previously stored reminder unchanged.
     */
    public final void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
