package info.lanletec.assetmgrutil;

import android.view.View;

/**
 * Applies the expiry input before refreshing, so the refreshed details use the typed value.
 */
final class AsmtlDetailsRefreshClickListener implements View.OnClickListener {
	final ActivityAsmtlDetails activity;

	AsmtlDetailsRefreshClickListener(ActivityAsmtlDetails activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		ActivityAsmtlDetails activity = this.activity;
		activity.updateFromInput(activity.expiryInput);
		activity.refreshDetails();
	}
}
