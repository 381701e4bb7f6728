package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.firebase.jobdispatcher.p;

import info.lanletec.assetmgrutil.AsyncRunner;
import job.JobParams;

public class __SyncJobService extends p {

    /**
     * Only the most recently started task is kept, so the cancel path below can reach it.
     */
    private SyncPostTask currentTask;

    @Override
    @SuppressLint("StaticFieldLeak")
    public final void c(final JobParams jobParameters) {
        Bundle extras = jobParameters.getExtras();
        String type = extras.getString("FIREBASE_DATA_TYPE");
        boolean enabled = extras.getBoolean("PREF_APP_SYNC_INCLUDE_RELATED");
        currentTask = new SyncPostTask(this, type, enabled, jobParameters);
        Context[] contexts = {getApplicationContext()};
        AsyncRunner.executeAsync(currentTask, contexts);
    }

    @Override
    public final void d() {
        // This is null until a task has been started, and cancelling before then does nothing.
        if (currentTask != null) {
            currentTask.cancel(true);
        }
    }
    // end method
}
// end class
