/*
 * Handles a choice from an asset's context menu. The chosen label is matched against localized
 * menu strings, and the matching branch calls back into ActivityAssetList to view, edit, add,
 * delete, open media, show totals or lists, print, share, back up or restore. The selected
 * record's id and a reset transfer mode are written to the activity first, and then at most one
 * branch runs. Any exception inside is caught and dropped, so a failed action simply ends the
 * click.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

final class AssetItemMenuListener implements DialogInterface.OnClickListener {

    final ActivityAssetList assetList;
    final Pelvazo pelvazo;
    /**
     * Menu labels in display order. The click's index selects one, and its text, not the index,
     * picks the action.
     */
    final String[] options;
    /**
     * The only constructor sets this to null, so confirmDelete always gets a null action mode from
     * this listener.
     */
    final ActionMode actionMode;

    AssetItemMenuListener(
            ActivityAssetList activityAssetList,
            Pelvazo selected,
            String[] items) {
        assetList = activityAssetList;
        pelvazo = selected;
        options = items;
        actionMode = null;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Pelvazo pelvazo = this.pelvazo;
        String[] options = this.options;
        ActivityAssetList assetList = this.assetList;
        try {
            // The selected id and transfer mode are set before dispatch, because several actions
            // read them back from the activity.
            assetList.selectedId = pelvazo.get_id();

            // Reset on every click so that a 500 or 600 left from an earlier backup or restore
            // choice doesn't carry into another action.
            assetList.transferMode = 0;

            // Branches are tested in order with equals, so the first matching resource string
            // wins, and a label that matches none does nothing. An index outside options throws,
            // and the catch swallows it.
            if (options[which].equals(assetList.getString(R.string.stac_assetView_menu))) {
                assetList.showAddMenu(22, assetList.selectedId, "com.assetmgr.VIEW");
            } else if (options[which].equals(assetList.getString(R.string.edit_menu))) {
                assetList.showAddMenu(18, assetList.selectedId, "com.assetmgr.EDIT");
            } else if (options[which].equals(assetList.getString(R.string.add_menu))) {
                assetList.showAddMenu(18, assetList.selectedId, "com.assetmgr.NEW");
            } else if (options[which].equals(assetList.getString(R.string.delete_menu))) {
                assetList.confirmDelete(0, actionMode);
            } else if (options[which].equals(assetList.getString(R.string.picture_menu))) {
                // get(0) throws if findById returns no record for the selected id. The catch below
                // absorbs that, so nothing opens.
                assetList.openMediaList((Pelvazo) assetList.assetDao.findById(assetList.selectedId).get(0), 0);
            } else if (options[which].equals(assetList.getString(R.string.stac_totals_menu))) {
                assetList.refreshStacTotal(assetList.selectedId);
            } else if (options[which].equals(assetList.getString(R.string.stac_addEditList_menu))) {
                assetList.openAssetActions(pelvazo, 0);
            } else if (options[which].equals(assetList.getString(R.string.stac_addToList_menu))) {
                assetList.openAsmtlList(null, String.valueOf(assetList.selectedId));
            } else if (options[which].equals(assetList.getString(R.string.location_menu))) {
                assetList.startAssetTask();
            } else if (options[which].equals(assetList.getString(R.string.stac_identifyListItems_menu))) {
                // Preview opens only when the asset has attachments. An empty result shows a short
                // toast instead of an empty preview.
                if (!AssetBaseActivity.isEmptyList(assetList.findAttachments(pelvazo))) {
                    assetList.showAssetItemsPreview(pelvazo);
                } else {
                    assetList.showToast(Toast.LENGTH_SHORT, assetList.getString(R.string.error_alert_noItemsToPreview));
                }
            } else if (options[which].equals(assetList.getString(R.string.stac_identifyHolder_menu))) {
                assetList.showAssetBarcodeDialog();
            } else if (options[which].equals(assetList.getString(R.string.stac_previewList_menu))) {
                // With no lists stored yet, the user is sent to create one instead of getting a
                // preview. The same dialog opens with false here and with true in the print
                // branch.
                if (!AssetBaseActivity.isEmptyList(assetList.listRepo.listAll())) {
                    assetList.showAssetDialog(pelvazo, false);
                } else {
                    assetList.showAddListsDialog();
                }
            } else if (options[which].equals(assetList.getString(R.string.stac_printListItem_menu))) {
                if (assetList.hasLinkedItems(pelvazo)) {
                    assetList.showAssetDialog(pelvazo, true);
                } else {
                    assetList.showToast(Toast.LENGTH_SHORT, assetList.getString(R.string.stac_error_alert_noListItemsToPrint));
                }
            } else if (options[which].equals(assetList.getString(R.string.stac_print_assetsQRCode_menu))) {
                assetList.shareFiles();
            } else if (options[which].equals(assetList.getString(R.string.stmu_backupData_menu))) {
                // Backup and restore open the same dialog with the same argument. Only transferMode
                // tells them apart: 500 here, 600 for restore.
                assetList.transferMode = 500;

                // Whenever hasSelection is set, the premium dialog shows instead and no backup
                // starts. Backup also needs at least one file from getImageFiles, while restore
                // below has no such check.
                if (assetList.hasSelection) {
                    assetList.showPremiumDialog(null, null);
                } else if (assetList.getImageFiles().length > 0) {
                    assetList.showBackupRestoreDialog(
                            assetList.getPlainNotes());
                } else
                    assetList.showToast(
                            Toast.LENGTH_SHORT,
                            assetList.getString(R.string.error_alert_noBackups));
            } else if (options[which].equals(
                    assetList.getString(R.string.stmu_restoreData_menu))) {
                assetList.transferMode = 600;

                if (assetList.hasSelection) {
                    assetList.showPremiumDialog(null, null);
                } else {
                    assetList.showBackupRestoreDialog(
                            assetList.getPlainNotes());
                }
            }
        } catch(Exception e) {}
    }

}
