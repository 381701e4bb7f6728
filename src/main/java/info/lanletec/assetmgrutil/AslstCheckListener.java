/*
 * Copies a compound button's checked state into the held TreeNode's selected flag each time that
 * state changes.
 */
package info.lanletec.assetmgrutil;

import android.widget.CompoundButton;

import com.unnamed.b.atv.model.TreeNode;

final class AslstCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TreeNode adapter;

    AslstCheckListener(TreeNode adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.adapter.setSelected(z);
    }
}
