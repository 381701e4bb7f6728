/*
 * Click handler that stores a field key and its EditText on the host activity and then opens the
 * time picker, so both are in place before showTimePicker runs.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.EditText;

final class FieldSaveRefreshClickListener implements View.OnClickListener {
	final AssetBaseActivity host;
	final String key;
	final EditText input;
	FieldSaveRefreshClickListener(AssetBaseActivity host, String key, EditText input) {
		this.host = host;
		this.key = key;
		this.input = input;
	}
	public final void onClick(View v) {
		host.setTitleText(key);
		host.setSearchField(input);
		host.showTimePicker();
	}
}
