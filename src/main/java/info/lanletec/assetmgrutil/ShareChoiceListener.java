/*
 * Handles a choice from the share dialog by its label text. A label containing "only" copies and
 * shares the single photo, one containing "all" shares all asset photos, and "Cancel" dismisses
 * the dialog.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

final class ShareChoiceListener implements DialogInterface.OnClickListener {

	final AssetBaseActivity activity;
	final String[] choices;

	ShareChoiceListener(AssetBaseActivity activity, String[] choices) {
		this.activity = activity;
		this.choices = choices;
	}

	@SuppressLint("StaticFieldLeak")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Checks run in order, so a label containing both words takes the single-photo path.
			// The title stored in activity.assetType is later passed to ShareFilesTask.
			// Exceptions, such as an index outside choices, are ignored.
			if (choices[which].contains("only")) {
				activity.assetType = "Share only this photo via...";
				new SharePhotoCopyTask(this).execute();
			} else if (choices[which].contains("all")) {
				activity.assetType = "Share asset photos via...";
				new ShareAllPhotosTask(this).execute();
			} else if (choices[which].equals("Cancel")) {
				dialog.dismiss();
			}
		} catch (Exception ignored) {
		}
	}

}
