/*
 * Opens the stored Asmtl record for editing through openMaintenanceDetails with 18 and the EDIT
 * action, then closes the dialog. A null item skips the open but still dismisses. An exception is
 * printed and leaves the dialog open.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.view.View;

import info.lanletec.dbutils.asmtl.vo.Asmtl;

final class EditAsmtlClickListener implements View.OnClickListener {

    final AssetBaseActivity fragment;
    final Asmtl item;
    final AlertDialog dialog;

    EditAsmtlClickListener(
            AssetBaseActivity assetBaseActivity,
            Asmtl asmtl,
            AlertDialog alertDialog) {
        fragment = assetBaseActivity;
        item = asmtl;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        try {
        Asmtl asmtl = item;
            if (asmtl != null) {
          fragment.openMaintenanceDetails(18, asmtl.get_id(), "com.assetmgr.EDIT", null);
            }
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
