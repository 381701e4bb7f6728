/*
 * Handles a tap on a location node in a selection tree. A collapsed node with no children first
 * gets its children loaded for this location's id, and then the tapped node's value becomes the
 * fragment's selection.
 */
package info.lanletec.assetmgrutil;

import android.os.AsyncTask;

import info.lanletec.dbutils.asloc.vo.Asloc;
import com.unnamed.b.atv.model.TreeNode;

/** Saves or reloads selections after asset locations are processed. */
final class AslocSaveListener implements TreeNode.TreeNodeClickListener {
    final SelectionDialogFragment owner;
    final Asloc asloc;
    final TreeNode task;
    final AsyncTask parentTask;

    AslocSaveListener(SelectionDialogFragment owner, Asloc asloc, TreeNode task, AsyncTask parentTask) {
        this.owner = owner;
        this.asloc = asloc;
        this.task = task;
        this.parentTask = parentTask;
    }

    @Override
    public void onClick(TreeNode saveItemTask, Object result) {
        // Children load only when the node is both collapsed and empty; a node that is already
        // expanded or holds children skips loading and only updates the selection.
        if (!saveItemTask.isExpanded() && saveItemTask.size() == 0) {
            SelectionDialogFragment.loadItems(owner, asloc.get_id(), task, false, parentTask);
        }
        owner.setSelected(result);
    }
}
