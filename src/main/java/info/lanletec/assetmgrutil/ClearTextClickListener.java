/*
 * Dialog button handler that empties the host's searchInput field directly. It does not dismiss
 * the dialog and ignores which button fired.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

// listener for clear button
final class ClearTextClickListener implements DialogInterface.OnClickListener {
    
    final AssetBaseActivity host;
    
    ClearTextClickListener(AssetBaseActivity activity){
        host = activity;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        host.searchInput.setText("");
    }
}
