/*
 * PreferenceSyncTask that, once its work is done, calls jobFinished on the job service with the
 * stored parameters and false.
 */
package info.lanletec.assetmgrutil;

import app.job.JobParameters;

final class SyncPostTask extends PreferenceSyncTask {
	final JobParameters callback;
	final __SyncJobService service;
	SyncPostTask(__SyncJobService service, String syncType, boolean immediate, JobParameters callback) {
		super(syncType, immediate);
		this.service = service;
		this.callback = callback;
	}
	protected final void onPostExecute(Void arg0) {
		service.jobFinished(callback, false);
	}
}
