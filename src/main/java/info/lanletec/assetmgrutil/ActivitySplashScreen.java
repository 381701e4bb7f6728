/*
 * Shows an authenticated welcome message and asks whether to run a fresh sync, offering a skip
 * button.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivitySplashScreen extends AssetBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen); 
		try {
			final LinearLayout linearLayout = findViewById(R.id.splash_layout);
			String dStr = getString(R.string.message_authentication_successful);
		    StringBuilder msg = new StringBuilder();
			msg.append("\n");
			msg.append(dStr);
			final TextView messageText = findViewById(R.id.welcome_text);
			messageText.append(msg.toString());
			// True only when details have not been shown and the stored flag for this eula key is
			// set; an absent flag counts as false.
			boolean startSync = !detailsShown && prefs.getBoolean("PREF_WHATS_NEW" + eulaKey, false);
			String title = "Authenticated!";
			String message = "Proceed with a fresh sync? " + msg.toString();
			showDialogWithButtons(title, message, new SplashShowAllClickListener(this, linearLayout), startSync, "Skip Sync", new SplashStartMainClickListener(this, linearLayout, messageText));
		} catch (Exception e) {}
	}
}
