// Stand-in for firebase-jobdispatcher's GooglePlayDriver (the library is served by no registry).
// In place of Google Play services' scheduler it keeps the scheduled jobs in this process and
// starts each job's JobService when the job's execution window ends.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.job.JobValidator;

public final class GooglePlayDriver {
    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /** Scheduled jobs not yet started, by tag. */
    private static final Map<String, Runnable> PENDING = new HashMap<>();
    /** Jobs whose service has been started but has not taken them yet, by tag. */
    private static final Map<String, Job> DUE = new HashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    JobValidator getValidator() {
        return job -> {
            List<String> errors = new ArrayList<>();
            if (job.getTag() == null || job.getTag().isEmpty()) {
                errors.add("Tag can't be empty");
            }
            if (job.getService() == null) {
                errors.add("Service can't be empty");
            }
            int[] window = job.getWindows();
            if (window[0] < 0 || window[1] < window[0]) {
                errors.add("Execution window must start at 0 or later and not end before it starts");
            }
            return errors;
        };
    }

    void schedule(Job job, long delayMillis) {
        Runnable start = () -> start(job);
        synchronized (PENDING) {
            Runnable current = PENDING.get(job.getTag());
            if (current != null) {
                if (!job.isReplaceCurrent()) {
                    return;
                }
                HANDLER.removeCallbacks(current);
            }
            PENDING.put(job.getTag(), start);
        }
        HANDLER.postDelayed(start, delayMillis);
    }

    void cancelAll() {
        synchronized (PENDING) {
            for (Runnable start : PENDING.values()) {
                HANDLER.removeCallbacks(start);
            }
            PENDING.clear();
        }
    }

    private void start(Job job) {
        synchronized (PENDING) {
            PENDING.remove(job.getTag());
            DUE.put(job.getTag(), job);
        }
        try {
            context.startService(new Intent(ACTION_EXECUTE).setClassName(context, job.getService())
                    .putExtra(EXTRA_TAG, job.getTag()));
        } catch (RuntimeException e) {
            // The system refused to start the service (for example from the background): the job is dropped.
            takeDueJob(job.getTag());
        }
    }

    static Job takeDueJob(String tag) {
        synchronized (PENDING) {
            return DUE.remove(tag);
        }
    }
}
