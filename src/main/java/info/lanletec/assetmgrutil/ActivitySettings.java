/*
 * Hosts SettingsFragment in the content frame and syncs its new-items switch with the result of a
 * PIN check.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;
import android.preference.TwoStatePreference;

public class ActivitySettings extends AssetBaseActivity implements PinDialogFragment.PinResultListener, ChangePasswordDialog.PasswordDialogListener {
	private SettingsFragment settingsFragment;
	@Override
	public void onPinResult(boolean granted, boolean callbackResult) {
		// Only callback results update the switch, which is set to whether access was granted;
		// both null checks cover a fragment or preference that isn't available yet.
		if (callbackResult) {
			if (settingsFragment != null) {
				TwoStatePreference _w = settingsFragment.newItemsPreference;
				if (_w != null) {
					_w.setChecked(granted);	
				}
			}
		} 
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setupToolbar(getString(R.string.menu_settings), null, false);
		settingsFragment = new SettingsFragment();
		settingsFragment.setArguments(new Bundle());
		// Uses the framework fragment manager and replaces whatever the content frame held.
		getFragmentManager().beginTransaction().replace(R.id.content_frame,
                settingsFragment).commit();
	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	@Override
	public void onPasswordChangeCancelled() {}
}
