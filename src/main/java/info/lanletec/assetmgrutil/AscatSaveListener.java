/*
 * Handles a tap on a category node in a selection tree. A collapsed node with no children first
 * gets its children loaded for this category's id, and then the tapped node's value becomes the
 * fragment's selection.
 */
package info.lanletec.assetmgrutil;

import android.os.AsyncTask;

import info.lanletec.dbutils.ascat.vo.Ascat;
import com.unnamed.b.atv.model.TreeNode;

/** Saves or reloads selections after asset categories are processed. */
final class AscatSaveListener implements TreeNode.TreeNodeClickListener {
    final SelectionDialogFragment owner;
    final Ascat ascat;
    final TreeNode task;
    final AsyncTask parentTask;

    AscatSaveListener(SelectionDialogFragment owner, Ascat ascat, TreeNode task, AsyncTask parentTask) {
        this.owner = owner;
        this.ascat = ascat;
        this.task = task;
        this.parentTask = parentTask;
    }

    @Override
    public void onClick(TreeNode saveItemTask, Object result) {
        // Children load only when the node is both collapsed and empty; a node that is already
        // expanded or holds children skips loading and only updates the selection.
        if (!saveItemTask.isExpanded() && saveItemTask.size() == 0) {
            SelectionDialogFragment.loadItems(owner, ascat.get_id(), task, false, parentTask);
        }
        owner.setSelected(result);
    }
}
