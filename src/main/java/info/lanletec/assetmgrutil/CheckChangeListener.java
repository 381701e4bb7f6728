package info.lanletec.assetmgrutil;

import android.widget.CompoundButton;

/**
 * Forwards only the new checked state to the host. Which button changed is not passed on.
 */
final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SelectionHelper.ItemSelectionHost listener;

    CheckChangeListener(SelectionHelper.ItemSelectionHost listener) {
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.listener.onItemChecked(isChecked);
    }
}
