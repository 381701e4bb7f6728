package info.lanletec.assetmgrutil;

import android.widget.CompoundButton;

import treeview.CheckableListAdapter;

/**
 * Copies the button's checked state into the adapter it was created with.
 */
final class AslstCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CheckableListAdapter adapter;

    AslstCheckListener(CheckableListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.adapter.setChecked(z);
    }
}
