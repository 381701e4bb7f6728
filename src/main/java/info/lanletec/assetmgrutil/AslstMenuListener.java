/*
 * Maps the tapped entry of an asset-list options dialog to an action on ActivityAslstList by
 * comparing the entry's text with string resources, so items must hold those exact localized
 * labels. Edit and clone open the list dialog with an action string. Most other entries first
 * check that the selected list has assets via getAssetsForList(selectedId) and show a short toast
 * when it has none. The two print entries open the premium dialog instead whenever the activity
 * has a selection.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;

import info.lanletec.dbutils.aslst.vo.Aslst;

import java.util.ArrayList;

/** Dispatches option menu selections for an asset list. */
final class AslstMenuListener implements DialogInterface.OnClickListener {
    final ActivityAslstList activity;
    final String[] items;
    final Aslst aslst;
    /**
     * Always null here because the only constructor sets it so; confirmDelete and applyActionMode
     * therefore receive null.
     */
    final ActionMode actionMode;

    AslstMenuListener(ActivityAslstList activity, String[] items, Aslst aslst) {
        this.activity = activity;
        this.items = items;
        this.aslst = aslst;
        actionMode = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String[] items = this.items;
        final ActivityAslstList s = activity;
        // Any exception, including an index outside items, is swallowed and the tap then does
        // nothing.
        try {
            // Entries are matched by text rather than by position, so if two labels were equal the
            // first matching branch would win.
            boolean isEdit = items[which].equals(s.getString(R.string.edit));
            final Aslst asset = aslst;
            if (isEdit) {
                s.showListDialog(asset, "com.assetmgr.EDIT");
                return;
            }
            if (items[which].equals(s.getString(R.string.clone))) {
                s.showListDialog(asset, "com.assetmgr.CLONE");
                return;
            }
            if (items[which].equals(s.getString(R.string.label_printer_print_asset))) {
                // Counts the assets of the activity's selected list, not of the aslst passed in;
                // an empty result shows the no-labels toast.
                ArrayList available = s.getAssetsForList(s.selectedId);
                if (available.size() > 0) {
                    ActivityAslstList.showClearConfirm(s, asset);
                } else {
                    s.showToast(Toast.LENGTH_SHORT, s.getString(R.string.hint_no_labels_message));
                }
                return;
            }
            if (items[which].equals(s.getString(R.string.title_print_info_label_asset_details))) {
                final ActionMode action = actionMode;
                s.confirmDelete(0, action);
            } else if (items[which].equals(s.getString(R.string.view))) {
                s.openAddAssets(asset);
            } else if (items[which].equals(s.getString(R.string.signatures))) {
                ArrayList available = s.getAssetsForList(s.selectedId);
                if (!AssetBaseActivity.isListEmpty(available) && available.size() > 0) {
                    s.beginStateChange(54);
                } else {
                    s.showToast(Toast.LENGTH_SHORT, s.getString(R.string.hint_no_labels_message));
                }
            } else if (items[which].equals(s.getString(R.string.label_action_print))) {
                // With hasSelection set, the premium dialog replaces printing entirely.
                if (s.hasSelection) {
                    s.showPremiumDialog(null, null);
                } else {
                    ArrayList labels = s.getAssetsForList(s.selectedId);
                    if (labels.size() > 0) {
                        // The report title joins the summary string and the selected list's name
                        // with one space; PrintPreviewTask also receives the "List" tag and
                        // selectedId.
                        String reportTitle = s.getString(R.string.title_asset_summary) + " " + s.getAslstName(s.selectedId);
                        s.new PrintPreviewTask(labels, reportTitle, "List", s.selectedId).execute();
                    } else {
                        s.showToast(Toast.LENGTH_SHORT, s.getString(R.string.hint_no_labels_message));
                    }
                }
            } else if (items[which].equals(s.getString(R.string.title_print_label_assets))) {
                if (s.hasSelection) {
                    s.showPremiumDialog(null, null);
                } else {
                    ArrayList available = s.getAssetsForList(s.selectedId);
                    if (available.size() > 0) {
                        s.showBarcodeFormatDialog(available, "List", s.getString(R.string.title_asset_summary) + " " + s.getAslstName(s.selectedId), s.selectedId);
                    } else {
                        s.showToast(Toast.LENGTH_SHORT, s.getString(R.string.hint_no_labels_message));
                    }
                }
            } else if (items[which].equals(s.getString(R.string.details))) {
                ArrayList available = s.getAssetsForList(s.selectedId);
                if (available.size() > 0) {
                    // Sets the "List" filter before the action mode, which is null here, is
                    // applied.
                    s.setFilterName("List");
                    s.applyActionMode(actionMode);
                } else {
                    s.showToast(Toast.LENGTH_SHORT, s.getString(R.string.hint_no_labels_message));
                }
            }
        } catch (Exception ignored) { }
    }
}
