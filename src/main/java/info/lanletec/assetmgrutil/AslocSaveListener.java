package info.lanletec.assetmgrutil;

import android.os.AsyncTask;

import info.lanletec.dbutils.asloc.vo.Asloc;
import selection.ItemSelectionHost;

/** Saves or reloads selections after asset locations are processed. */
final class AslocSaveListener implements ItemSelectionHost.ResultListener {
    final SelectionDialogFragment owner;
    final Asloc asloc;
    final ItemSelectionHost task;
    final AsyncTask parentTask;

    AslocSaveListener(SelectionDialogFragment owner, Asloc asloc, ItemSelectionHost task, AsyncTask parentTask) {
        this.owner = owner;
        this.asloc = asloc;
        this.task = task;
        this.parentTask = parentTask;
    }

    @Override
    public void onSaveComplete(ItemSelectionHost saveItemTask, Object result) {
        if (!saveItemTask.isCancelled() && saveItemTask.getState() == 0) {
            SelectionDialogFragment.loadItems(owner, asloc.get_id(), task, false, parentTask);
        }
        owner.setSelected(result);
    }
}
