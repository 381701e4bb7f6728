package info.lanletec.assetmgrutil;

import android.widget.CompoundButton;

import com.unnamed.b.atv.model.TreeNode;

/**
 * Copies a compound button's checked state into the selection of a single adapter.
 */
final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final TreeNode adapter;

	CheckChangeListener(TreeNode adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		this.adapter.setSelected(isChecked);
	}

}
