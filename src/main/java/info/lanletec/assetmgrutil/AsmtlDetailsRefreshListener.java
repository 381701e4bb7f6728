package info.lanletec.assetmgrutil;

import android.view.View;

/**
 * Sets the expiry input as the search field, then opens the date picker.
 */
final class AsmtlDetailsRefreshListener implements View.OnClickListener {
	final ActivityAsmtlDetails activity;

	AsmtlDetailsRefreshListener(ActivityAsmtlDetails activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		ActivityAsmtlDetails activity = this.activity;
		activity.setSearchField(activity.expiryInput);
		activity.showDatePicker();
	}
}
