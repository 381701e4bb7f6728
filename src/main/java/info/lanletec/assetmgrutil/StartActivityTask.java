/*
 * Wraps one activity launch between showing and closing a progress dialog. onPreExecute shows it,
 * doInBackground makes the launch call, and onPostExecute closes it once that call returns.
 */
package info.lanletec.assetmgrutil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

// starts the given intent in the background while a progress dialog is shown
final class StartActivityTask extends AsyncTask<Void, Void, Object> {

	ProgressDialog mProgressDialog;
	Intent mIntent;
	int requestCode;
	AssetBaseActivity activity;

	StartActivityTask(ProgressDialog pDialog, AssetBaseActivity activity, Intent anIntent) {
		this.activity = activity;
		mProgressDialog = pDialog;
		mProgressDialog.setCancelable(false);
		// The message depends on activity.isBlankString(null): "Loading..." if that returns true,
		// otherwise no message.
		mProgressDialog.setMessage(activity.isBlankString(null) ? "Loading..." : null);
		mIntent = anIntent;
		// Stays 0, so doInBackground takes the startActivity branch; a positive code would use
		// startActivityForResult.
		requestCode = 0;
	}

	@Override
	public Object doInBackground(Void... params) {
		try {
			// Any exception from the launch is ignored, and the dialog still closes afterwards.
			if (requestCode > 0) activity.startActivityForResult(mIntent, requestCode);
			else activity.startActivity(mIntent);
		} catch (Exception ignored) {
		}
		return null;
	}

	@Override
	public void onPostExecute(Object nothing) {
		activity.closeDialog(mProgressDialog);
	}

	@Override
	public void onPreExecute() {
		activity.showDialogSafely(mProgressDialog);
	}

}
