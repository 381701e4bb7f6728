// Stand-in for firebase-jobdispatcher's JobService (the library is served by no registry).
// GooglePlayDriver starts it with the tag of a due job; it runs the job through onStartJob and
// stops itself once no job is running.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import app.job.JobParameters;

public abstract class JobService extends Service {
    private final Map<String, JobParameters> running = new HashMap<>();

    /** Starts the job; returns true while work continues, to be ended by jobFinished. */
    public abstract boolean onStartJob(JobParameters job);

    /** The service is going away with the job unfinished; returns true to run it again later. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Job job = intent == null ? null : GooglePlayDriver.takeDueJob(intent.getStringExtra(GooglePlayDriver.EXTRA_TAG));
        if (job != null) {
            running.put(job.getTag(), job);
            if (!onStartJob(job)) {
                jobFinished(job, false);
            }
        }
        if (running.isEmpty()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (running.remove(job.getTag()) == null) {
            return;
        }
        if (needsReschedule) {
            retry(job);
        }
        if (running.isEmpty()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        for (JobParameters job : running.values()) {
            if (onStopJob(job)) {
                retry(job);
            }
        }
        running.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void retry(JobParameters job) {
        new GooglePlayDriver(this).schedule((Job) job, job.getRetryStrategy().initialBackoffSeconds * 1000L);
    }
}
