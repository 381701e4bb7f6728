/*
 * Dialog button handler that empties the host's search text box, found through getSearchEditText.
 * It ignores the dialog and the button index.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

// listener for clear button
final class ClearFieldClickListener implements DialogInterface.OnClickListener {
    
    final AssetBaseActivity host;
    
    ClearFieldClickListener(AssetBaseActivity activity){
        host = activity;
    }
    
    public final void onClick(DialogInterface dialog, final int index) {
        host.getSearchEditText().setText("");
    }
}
