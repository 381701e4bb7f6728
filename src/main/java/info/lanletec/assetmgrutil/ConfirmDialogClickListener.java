/*
 * Dialog button handler that asks the host activity to reload its data through onRefreshData, for
 * any button index passed in.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

// listener that refreshes the data
final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    
    final AssetBaseActivity host;
    
    ConfirmDialogClickListener(AssetBaseActivity activity){
        host = activity;
    }
    public final void onClick(DialogInterface dialog, int which) {
        host.onRefreshData();
    }
}
