/*
 * Forwards each checked-state change of a compound button to the given TreeNode's selected flag,
 * so the node follows the box.
 */
package info.lanletec.assetmgrutil;

import android.widget.CompoundButton;

import com.unnamed.b.atv.model.TreeNode;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TreeNode listener;

    CheckChangeListener(TreeNode listener) {
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.listener.setSelected(isChecked);
    }
}
