package info.lanletec.assetmgrutil;

import android.os.AsyncTask;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import selection.ItemSelectionHost;

/** Saves or reloads selections after asset records are processed. */
final class PelvazoSaveListener implements ItemSelectionHost.ResultListener {
    final SelectionDialogFragment owner;
    final Pelvazo pelvazo;
    final ItemSelectionHost task;
    final AsyncTask parentTask;

    PelvazoSaveListener(SelectionDialogFragment owner, Pelvazo pelvazo, ItemSelectionHost task, AsyncTask parentTask) {
        this.owner = owner;
        this.pelvazo = pelvazo;
        this.task = task;
        this.parentTask = parentTask;
    }

    @Override
    public void onSaveComplete(ItemSelectionHost saveItemTask, Object result) {
        if (!saveItemTask.isCancelled() && saveItemTask.getState() == 0) {
            SelectionDialogFragment.loadItems(owner, pelvazo.get_id(), task, false, parentTask);
        }
        owner.setSelected(result);
    }
}
