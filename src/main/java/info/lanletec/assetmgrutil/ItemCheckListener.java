/*
 * Copies a compound button's checked state into the held TreeNode's selected flag each time that
 * state changes, for checkable tree rows.
 */
package info.lanletec.assetmgrutil;

import android.widget.CompoundButton;

import com.unnamed.b.atv.model.TreeNode;

final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TreeNode host;

    ItemCheckListener(TreeNode checkableListAdapter) {
        this.host = checkableListAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.host.setSelected(z);
    }
}
