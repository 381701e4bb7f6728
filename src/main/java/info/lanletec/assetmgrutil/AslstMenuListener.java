package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

import androidx.appcompat.view.ActionMode;

import info.lanletec.dbutils.aslst.vo.Aslst;

import java.util.ArrayList;

/** Dispatches option menu selections for an asset list. */
final class AslstMenuListener implements DialogInterface.OnClickListener {
    final ActivityAslstList activity;
    final String[] items;
    final Aslst aslst;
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
        try {
            boolean isEdit = items[which].equals(s.getString(R.string.edit));
            final Aslst asset = aslst;
            if (isEdit) {
                s.openWithAction(asset, "com.assetmgr.EDIT");
                return;
            }
            if (items[which].equals(s.getString(R.string.clone))) {
                s.openWithAction(asset, "com.assetmgr.CLONE");
                return;
            }
            if (items[which].equals(s.getString(R.string.label_printer_print_asset))) {
                ArrayList available = s.getAssetsForList(s.currentList);
                if (available.size() > 0) {
                    ActivityAslstList.printAsset(s, asset);
                } else {
                    s.showToast(0, s.getString(R.string.hint_no_labels_message));
                }
                return;
            }
            if (items[which].equals(s.getString(R.string.title_print_info_label_asset_details))) {
                final ActionMode action = actionMode;
                s.startInfoLabelPrint(0, action);
            } else if (items[which].equals(s.getString(R.string.view))) {
                s.viewAslst(asset);
            } else if (items[which].equals(s.getString(R.string.signatures))) {
                ArrayList available = s.getAssetsForList(s.currentList);
                if (!AssetBaseActivity.isListEmpty(available) && available.size() > 0) {
                    s.startRequest(54);
                } else {
                    s.showToast(0, s.getString(R.string.hint_no_labels_message));
                }
            } else if (items[which].equals(s.getString(R.string.label_action_print))) {
                if (s.isRestricted) {
                    s.showRestrictionDialog(null, null);
                } else {
                    ArrayList labels = s.getAssetsForList(s.currentList);
                    if (labels.size() > 0) {
                        String reportTitle = s.getString(R.string.title_asset_summary) + " " + s.getListName(s.currentList);
                        s.new PrintListTask(labels, reportTitle, "List", s.currentList).execute();
                    } else {
                        s.showToast(0, s.getString(R.string.hint_no_labels_message));
                    }
                }
            } else if (items[which].equals(s.getString(R.string.title_print_label_assets))) {
                if (s.isRestricted) {
                    s.showRestrictionDialog(null, null);
                } else {
                    ArrayList available = s.getAssetsForList(s.currentList);
                    if (available.size() > 0) {
                        s.printLabels(available, "List", s.getString(R.string.title_asset_summary) + " " + s.getListName(s.currentList), s.currentList);
                    } else {
                        s.showToast(0, s.getString(R.string.hint_no_labels_message));
                    }
                }
            } else if (items[which].equals(s.getString(R.string.details))) {
                ArrayList available = s.getAssetsForList(s.currentList);
                if (available.size() > 0) {
                    s.setFilterName("List");
                    s.showDetails(actionMode);
                } else {
                    s.showToast(0, s.getString(R.string.hint_no_labels_message));
                }
            }
        } catch (Exception ignored) { }
    }
}
