/*
 * Copies one backed-up photo into a public directory and shares the copy, behind a non-cancelable
 * progress dialog. doInBackground leaves copiedFile null when no photo is found. onPostExecute
 * uses that field to choose between sharing and a not-found toast.
 */
package info.lanletec.assetmgrutil;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.assetmgr.AssetContract;
import app.assetmgr.StorageManager;

import java.io.File;

final class SharePhotoCopyTask extends AsyncTask<Void, Void, Void> {

	final ShareChoiceListener shareChoice;
    private File copiedFile;
    private ProgressDialog progressDialog;

	SharePhotoCopyTask(ShareChoiceListener shareChoice) {
		this.shareChoice = shareChoice;
	}

	@Override
    protected Void doInBackground(Void... inputs) {
   		AssetBaseActivity activity = shareChoice.activity;
		// Starts empty, so only a file copied in this run is shared.
		copiedFile = null;
		File photoFile = activity.findBackupFile("PHOTO");
		if (!AssetBaseActivity.isBlankObject(photoFile)) {
			String ftyp = AssetContract.ASSETS_TABLE[1];
			activity.exportFileLabel(ftyp);
			StorageManager.getNumberedPhotoDir(activity, ftyp, activity.selectedId);
			File photoDir = activity.fileStore.getPublicDir(ftyp);
			// The copy keeps the source file's name inside the public directory for that file
			// type.
			File cacheFile = new File(photoDir, photoFile.getName());
			StorageManager.copy(photoFile, cacheFile);
			copiedFile = cacheFile;
		}
		return null;
   }

    @Override
    protected void onPostExecute(Void arg0) {
    	AssetBaseActivity activity = shareChoice.activity;
        if (copiedFile != null) {
        	// The one-element array goes into the shared attachmentFiles field, as
        	// ShareAllPhotosTask does with its list.
        	activity.attachmentFiles = new File[]{copiedFile};
        	activity.new ShareFilesTask(activity.assetType, activity.attachmentFiles).execute();
        } else {
        	activity.showShortToast("File to share not found");
        }
        // The progress dialog is closed on both paths.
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
