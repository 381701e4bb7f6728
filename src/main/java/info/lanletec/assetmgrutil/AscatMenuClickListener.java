/*
 * Handles a tap on the category context-menu dialog by matching the tapped label's text against
 * string resources and calling into the owning ActivityAscatList. Every branch reads the
 * activity's shared selectedId, and several also check hasSelection, which sends them to the
 * premium dialog instead of doing the work. The branches open the details screen, confirm a
 * delete, check for related tasks, assets or files, export images or barcodes, and start a backup
 * or restore. Backup and restore set the activity's operationCode before anything else, so later
 * code can tell which was chosen. Any exception from a branch is caught and shown as a short
 * toast.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.widget.Toast;

import info.lanletec.dbutils.asmda.vo.Asmda;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.assetmgr.AssetContract;
import app.assetmgr.StorageManager;

final class AscatMenuClickListener implements DialogInterface.OnClickListener {

    final ActivityAscatList list;
    final String[] items;
    /**
     * Never assigned anything but null, so confirmDelete and applyActionMode always receive null
     * from this listener.
     */
    final androidx.appcompat.view.ActionMode actionMode;

    AscatMenuClickListener(ActivityAscatList ascatList, String[] dialogItems) {
        list = ascatList;
        items = dialogItems;
        actionMode = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Runs before the label is examined, so the search query is overwritten even when no
            // branch matches the tapped label.
            list.setSearchQuery("Category images only");
            // Labels are compared by their displayed text, and the first equal resource wins; if
            // two resources had the same text, the later branch could never run.
            if (items[which].equals(list.getString(R.string.edit))) {
                // Edit and add differ only in the action string passed; both use the same
                // selectedId.
                list.openAscatDetails(18, list.selectedId, "com.assetmgr.EDIT");
            } else if (items[which].equals(list.getString(R.string.add))) {
                list.openAscatDetails(18, list.selectedId, "com.assetmgr.NEW");
            } else if (items[which].equals(list.getString(R.string.delete))) {
                list.confirmDelete(0, actionMode);
            } else if (items[which].equals(list.getString(R.string.tasks))) {
                // Only the count of the returned list is used: any row for the selected category
                // leads to handleActivityResult(57, null), and an empty list leads to the no-tasks
                // toast.
                List<?> orders = list.categoryDao.findByCcod(list.selectedId);
                if (orders.size() > 0) {
                    list.handleActivityResult(57, null);
                } else {
                    list.showToast(Toast.LENGTH_SHORT, list.getString(R.string.no_tasks_for_location));
                }
            } else if (items[which].equals(list.getString(R.string.assets_submenu))) {
                // Empty is tested with the shared isEmptyList helper here, while the images and
                // barcodes branches call size() on the same kind of list.
                ArrayList localAssets = list.listAssetsByCategory(list.selectedId, true);
                if (!AssetBaseActivity.isEmptyList(localAssets)) {
                    list.beginStateChange(51);
                } else {
                    list.showToast(Toast.LENGTH_SHORT, list.getString(R.string.no_assets_for_category));
                }
            } else if (items[which].equals(list.getString(R.string.images_submenu))) {
                if (list.hasSelection) {
                    list.showPremiumDialog(null, null);
                } else {
                    ArrayList localAssets = list.listAssetsByCategory(list.selectedId, true);
                    if (localAssets.size() > 0) {
                        // The task title is the saving_images_for text, a space, then the plain
                        // notes; for example "Saving images for" and "Warehouse" give "Saving
                        // images for Warehouse".
                        AssetBaseActivity.PrintPreviewTask task = list.new PrintPreviewTask(localAssets, list.getString(R.string.saving_images_for) + " " + list.getPlainNotes(), "Category", list.selectedId);
                        task.execute();
                    } else {
                        list.showToast(Toast.LENGTH_SHORT, list.getString(R.string.no_assets_for_category));
                    }
                }
            } else if (items[which].equals(list.getString(R.string.barcodes_submenu))) {
                if (list.hasSelection) {
                    list.showPremiumDialog(null, null);
                } else {
                    ArrayList localAssets = list.listAssetsByCategory(list.selectedId, true);
                    if (localAssets.size() > 0) {
                        list.showBarcodeFormatDialog(localAssets, "Category", list.getString(R.string.saving_images_for) + " " + list.getPlainNotes(), list.selectedId);
                    } else {
                        list.showToast(Toast.LENGTH_SHORT, list.getString(R.string.no_assets_for_category));
                    }
                }
            } else if (items[which].equals(list.getString(R.string.files_submenu))) {
                // The assets in the category (as the location menu counts its own); none gives the
                // no-assets message.
                List<Asmda> localAttds = list.assetDao.findByCcod(list.selectedId);
                if (localAttds.size() > 0) {
                    list.setFilterName("Category");
                    list.applyActionMode(actionMode);
                } else {
                    list.showToast(Toast.LENGTH_SHORT, list.getString(R.string.no_assets_for_category));
                }
            } else if (items[which].equals(list.getString(R.string.backup_submenu))) {
                // Set before the hasSelection check, so operationCode stays 500 even when only the
                // premium dialog appears.
                list.operationCode = 500;
                if (list.hasSelection) {
                    list.showPremiumDialog(null, null);
                } else {
                    // The category's numbered photo directory is copied into the public directory
                    // for the categories table. The dialog appears only if that public directory
                    // then holds at least one file; an exception from the copy or the listing ends
                    // in the catch below.
                    int keyId = list.selectedId;
                    String syncTable = AssetContract.CATEGORIES_TABLE[1];
                    list.exportFileLabel(syncTable);
                    File dataFile = StorageManager.getNumberedPhotoDir(list, syncTable, keyId);
                    File targetDir = list.fileStore.getPublicDir(syncTable);
                    StorageManager.copy(dataFile, targetDir);
                    File[] fileList = targetDir.listFiles();
                    if (fileList.length > 0) {
                        list.showBackupRestoreDialog(list.getPlainNotes());
                    } else {
                        list.showToast(Toast.LENGTH_SHORT, list.getString(R.string.no_data_warning));
                    }
                }
            } else if (items[which].equals(list.getString(R.string.restore_submenu))) {
                // As with backup, the code is set before the hasSelection check, so it is 600 even
                // when only the premium dialog appears.
                list.operationCode = 600;
                if (list.hasSelection) {
                    list.showPremiumDialog(null, null);
                } else {
                    list.showBackupRestoreDialog(list.getPlainNotes());
                }
            }

        } catch (Exception e) {
            // The exception's toString, which includes its class name, is shown as the message.
            list.showToast(Toast.LENGTH_SHORT, e.toString());
        }
    }
}
