/*
 * Button handler, used by AppRater for Later, that sets the no-thanks preference flag to true and
 * saves it with apply.
 */
package app.rater;

import android.content.DialogInterface;

final class NoThanksListener implements DialogInterface.OnClickListener {
	final AppRater rater;

	NoThanksListener(AppRater r) {
		this.rater = r;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.rater.editor.putBoolean("info.lanletec.appraterequestlib.PREF_RATING_REQUEST_NO_THANKS",
				true).apply();
	}
}
