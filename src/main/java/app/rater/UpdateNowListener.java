/*
 * Handles Update Now by opening this app's Google Play page through an ACTION_VIEW intent built
 * from the package name.
 */
package app.rater;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateNowListener implements DialogInterface.OnClickListener {
	final AppRater rater;
	
	UpdateNowListener(AppRater r)
	{
		this.rater = r;
	}

	public final void onClick(DialogInterface dialog, int which) {
		AppRater r = this.rater;
		r.context.startActivity(new Intent(Intent.ACTION_VIEW, 
				Uri.parse("https://play.google.com/store/apps/details?id=" + r.context.getPackageName())));
		// Records the choice in the same no-thanks flag that the Later button sets.
		r.editor.putBoolean("info.lanletec.appraterequestlib.PREF_RATING_REQUEST_NO_THANKS", true).apply();
	}
}
