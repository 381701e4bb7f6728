/*
 * Runs a background sync job. Each start reads the data type and the include-related flag from the
 * job's extras, builds a SyncPostTask from them and runs it through StorageManager.executeAsync
 * with the application context. Returning true tells the scheduler the work goes on after the
 * method returns.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.firebase.jobdispatcher.JobService;

import app.assetmgr.StorageManager;
import app.job.JobParameters;

public class __SyncJobService extends JobService {

    /**
     * Only the most recently started task is kept, and only that one is cancelled when the job is
     * stopped.
     */
    private SyncPostTask currentTask;

    @Override
    @SuppressLint("StaticFieldLeak")
    public final boolean onStartJob(final JobParameters jobParameters) {
        Bundle extras = jobParameters.getExtras();
        String type = extras.getString("FIREBASE_DATA_TYPE");
        boolean enabled = extras.getBoolean("PREF_APP_SYNC_INCLUDE_RELATED");
        currentTask = new SyncPostTask(this, type, enabled, jobParameters);
        Context[] contexts = {getApplicationContext()};
        StorageManager.executeAsync(currentTask, contexts);
        return true;
    }

    @Override
    public final boolean onStopJob(final JobParameters jobParameters) {
        if (currentTask != null) {
            currentTask.cancel(true);
        }
        // Returning false asks the scheduler not to retry the stopped job.
        return false;
    }
    // end method
}
// end class
