/*
 * Copies all photo attachments into cache files and then shares them, with a non-cancelable
 * progress dialog shown throughout. AsyncTask runs onPreExecute on the UI thread, then
 * doInBackground on a worker thread, then onPostExecute back on the UI thread. The file array
 * passes from the background step to the final step through the activity's attachmentFiles field.
 */
package info.lanletec.assetmgrutil;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

final class ShareAllPhotosTask extends AsyncTask<Void, Void, Void> {

	final ShareChoiceListener shareChoice;
    private ProgressDialog progressDialog;

	ShareAllPhotosTask(ShareChoiceListener shareChoice) {
		this.shareChoice = shareChoice;
	}

	@Override
    protected Void doInBackground(Void... inputs) {
   		ShareChoiceListener listener = shareChoice;
		ArrayList<File> photoList = listener.activity.copyAttachmentsToCache("PHOTO", null);
		// A null result makes onPostExecute report that no file was found.
		listener.activity.attachmentFiles = AssetBaseActivity.toFileArray(listener.activity, photoList);
	 	return null;
    }

    @Override
    protected void onPostExecute(Void arg0) {
    	AssetBaseActivity activity = shareChoice.activity;
        if (activity.attachmentFiles != null) {
        	activity.new ShareFilesTask(activity.assetType, activity.attachmentFiles).execute();
        } else {
        	activity.showShortToast("File to share not found");
        }
        // The progress dialog is closed on both the share and not-found paths.
        activity.closeDialog(progressDialog);
    }

    @Override
    protected void onPreExecute() {
    	AssetBaseActivity activity = shareChoice.activity;
    	progressDialog = new ProgressDialog(activity);
    	progressDialog.setMessage("Loading sharing apps...");
    	progressDialog.setCancelable(false);
		activity.showDialogSafely(progressDialog);
    }

}
