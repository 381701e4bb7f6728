/*
 * Handles a tap on an asset record node in a selection tree. A collapsed node with no children
 * first gets its children loaded for this record's id, and then the tapped node's value becomes
 * the fragment's selection.
 */
package info.lanletec.assetmgrutil;

import android.os.AsyncTask;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import com.unnamed.b.atv.model.TreeNode;

/** Saves or reloads selections after asset records are processed. */
final class PelvazoSaveListener implements TreeNode.TreeNodeClickListener {
    final SelectionDialogFragment owner;
    final Pelvazo pelvazo;
    final TreeNode task;
    final AsyncTask parentTask;

    PelvazoSaveListener(SelectionDialogFragment owner, Pelvazo pelvazo, TreeNode task, AsyncTask parentTask) {
        this.owner = owner;
        this.pelvazo = pelvazo;
        this.task = task;
        this.parentTask = parentTask;
    }

    @Override
    public void onClick(TreeNode saveItemTask, Object result) {
        // Children load only when the node is both collapsed and empty; a node that is already
        // expanded or holds children skips loading and only updates the selection.
        if (!saveItemTask.isExpanded() && saveItemTask.size() == 0) {
            SelectionDialogFragment.loadItems(owner, pelvazo.get_id(), task, false, parentTask);
        }
        owner.setSelected(result);
    }
}
