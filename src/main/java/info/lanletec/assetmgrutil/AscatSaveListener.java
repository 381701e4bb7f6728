package info.lanletec.assetmgrutil;

import android.os.AsyncTask;

import info.lanletec.dbutils.ascat.vo.Ascat;
import selection.ItemSelectionHost;

/** Saves or reloads selections after asset categories are processed. */
final class AscatSaveListener implements ItemSelectionHost.ResultListener {
    final SelectionDialogFragment owner;
    final Ascat ascat;
    final ItemSelectionHost task;
    final AsyncTask parentTask;

    AscatSaveListener(SelectionDialogFragment owner, Ascat ascat, ItemSelectionHost task, AsyncTask parentTask) {
        this.owner = owner;
        this.ascat = ascat;
        this.task = task;
        this.parentTask = parentTask;
    }

    @Override
    public void onSaveComplete(ItemSelectionHost saveItemTask, Object result) {
        if (!saveItemTask.isCancelled() && saveItemTask.getState() == 0) {
            SelectionDialogFragment.loadItems(owner, ascat.get_id(), task, false, parentTask);
        }
        owner.setSelected(result);
    }
}
