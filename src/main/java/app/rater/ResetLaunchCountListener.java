/*
 * Button handler, wired by AppRater to the negative button, that sets the stored launch count back
 * to zero and saves it with apply.
 */
package app.rater;

import android.content.DialogInterface;

final class ResetLaunchCountListener implements
		DialogInterface.OnClickListener {
	final AppRater rater;

	ResetLaunchCountListener(AppRater r) {
		this.rater = r;
	}

	public final void onClick(DialogInterface dialog, int which) {
		rater.editor.putLong("info.lanletec.appraterequestlib.PREF_RATING_REQUEST_LAUNCH_COUNT", 0L).apply();
	}
}
