/*
 * Handles a pick from the audit action menu by matching the chosen label's text against the menu's
 * string resources and running the matching action on the audit list screen. Edit and clone open
 * the details screen for the audit given at construction. The other branches work on the audit
 * whose id is in the activity's selectedId, and most of them first collect its assets and show a
 * short toast when there are none. Any exception during an action is caught and its text shown as
 * a toast.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import info.lanletec.dbutils.asauh.vo.Asauh;

import java.util.ArrayList;

final class AsauhActionListener implements DialogInterface.OnClickListener {

    /**
     * Set to null in the constructor and passed as it is to confirmDelete and applyActionMode.
     */
    final androidx.appcompat.view.ActionMode actionMode;
    final ActivityAsauhList activity;
    /**
     * The dialog's item labels; which indexes into this array, so it must be the same array the
     * dialog was built from.
     */
    final String[] labels;
    final Asauh asauh;

    AsauhActionListener(final ActivityAsauhList activity, final String[] labels, final Asauh asauh) {
        this.activity = activity;
        this.labels = labels;
        this.asauh = asauh;
        this.actionMode = null;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        try {

            // Labels are compared by text, so a branch runs only when the label equals the
            // resource string exactly; a label that matches none of them does nothing.
            if (labels[which].equals(activity.getString(R.string.menu_edit))) {

                // The mode string tells the details screen how to treat the audit; here clone
                // differs from edit only in this string.
                activity.showAsauhDetails(asauh, "com.assetmgr.EDIT");

            } else if (labels[which].equals(activity.getString(R.string.menu_clone))) {

                activity.showAsauhDetails(asauh, "com.assetmgr.CLONE");

            } else if (labels[which].equals(activity.getString(R.string.title_perform_audit))) {

                // Only a non-empty asset list leads on to the clear-audit dialog.
                ArrayList assets = activity.collectAssetsByAudit(activity.selectedId);
                if (assets.size() > 0) {
                    ActivityAsauhList.showClearAuditDialog(activity);
                } else {
                    activity.showToast(Toast.LENGTH_SHORT, activity.getString(R.string.msg_no_assets_to_export));
                }

            } else if (labels[which].equals(activity.getString(R.string.menu_delete))) {

                activity.confirmDelete(0, actionMode);

            } else if (labels[which].equals(activity.getString(R.string.menu_add_asset))) {

                // Started for a result with request code 0, carrying this listener's audit under
                // the PERFORM_ACTION_SELECTED_AUDIT key.
                Intent intent = new Intent(activity, ActivityAuditAddAssets.class);
                intent.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", 0);
                intent.putExtra("PERFORM_ACTION_SELECTED_AUDIT", asauh);
                ArrayList selection = null;
                boolean selNull = AssetBaseActivity.isEmptyList(selection);
                if ( ! selNull) {
                    selection = new ArrayList(selection);
                    intent.putParcelableArrayListExtra("PERFORM_ACTION_SELECTED_ASSETS", selection);
                }
                activity.startActivityForResult(intent, 0);

            } else if (labels[which].equals(activity.getString(R.string.title_find))) {

                ArrayList assets = activity.collectAssetsByAudit(activity.selectedId);
                // Both a list that isEmptyList rejects and a zero-size list count as nothing to
                // find.
                boolean hasNone = AssetBaseActivity.isEmptyList(assets) || assets.size() == 0;
                if ( ! hasNone) {
                    activity.beginStateChange(59);
                } else {
                    activity.showToast(Toast.LENGTH_SHORT, activity.getString(R.string.msg_no_assets_to_export));
                }

            } else if (labels[which].equals(activity.getString(R.string.menu_export))) {

                // While a selection is active, export shows the premium dialog instead and no file
                // is made.
                if (activity.hasSelection) {
                    activity.showPremiumDialog(null, null);
                } else {
                    ArrayList assets = activity.collectAssetsByAudit(activity.selectedId);
                    if (assets.size() > 0) {
                        String nameSuffix = activity.getString(R.string.title_audit_list);
                        String auditName = activity.getAuditName(activity.selectedId);
                        // The file name joins the audit-list title and the audit's name with a
                        // space, e.g. a title of Audit List and an audit named Q1 give Audit List
                        // Q1.
                        String fileName = nameSuffix + " " + auditName;
                        String fileTitle = "Audit";
                        // PrintPreviewTask is an inner class of the activity, so it is created
                        // through the activity instance and then run as an AsyncTask with no
                        // arguments.
                        AsyncTask task = activity.new PrintPreviewTask(assets, fileName, fileTitle, activity.selectedId);
                        task.execute(new Void[0]);
                    } else {
                        activity.showToast(Toast.LENGTH_SHORT, activity.getString(R.string.msg_no_assets_to_export));
                    }
                }

            } else if (labels[which].equals(activity.getString(R.string.menu_barcode))) {

                if (activity.hasSelection) {
                    activity.showPremiumDialog(null, null);
                } else {
                    ArrayList assets = activity.collectAssetsByAudit(activity.selectedId);
                    if (assets.size() > 0) {
                        String fileTitle = "Audit";
                        String listName = activity.getString(R.string.title_audit_list);
                        String auditName = activity.getAuditName(activity.selectedId);
                        String fileName = listName + " " + auditName;
                        // Argument order here is title then name, the reverse of the PrintPreviewTask
                        // call above, which takes name then title.
                        activity.showBarcodeFormatDialog(assets, fileTitle, fileName, activity.selectedId);
                    } else {
                        activity.showToast(Toast.LENGTH_SHORT, activity.getString(R.string.msg_no_assets_to_export));
                    }
                }

            } else if (labels[which].equals(activity.getString(R.string.title_mass_update))) {

                ArrayList assets = activity.collectAssetsByAudit(activity.selectedId);
                if (assets.size() > 0) {
                    // The filter name is set before applyActionMode is called.
                    activity.setFilterName("Audit");
                    activity.applyActionMode(actionMode);
                } else {
                    activity.showToast(Toast.LENGTH_SHORT, activity.getString(R.string.msg_no_assets_to_export));
                }
            }
            // end outer if
        } catch (Exception eRow) {
            // Errors from any branch end here and are shown as the exception's own text.
            activity.showToast(Toast.LENGTH_SHORT, eRow.toString());
        }
    }
    // end method
}
// end class
