package info.lanletec.assetmgrutil;

import android.widget.CompoundButton;

import treeview.CheckableListAdapter;

/**
 * Copies the button's checked state into the adapter it was created with.
 */
final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CheckableListAdapter host;

    ItemCheckListener(CheckableListAdapter checkableListAdapter) {
        this.host = checkableListAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.host.setChecked(z);
    }
}
