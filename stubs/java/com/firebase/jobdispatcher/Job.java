// Stand-in for firebase-jobdispatcher's Job and Job.Builder (the library is served by no
// registry): the description of one job, read by the driver and handed to its JobService.
package com.firebase.jobdispatcher;

import android.os.Bundle;

import app.job.JobParameters;

public final class Job implements JobParameters {
    private final String tag;
    private final String service;
    private final JobTrigger trigger;
    private final boolean replaceCurrent;
    private final Bundle extras;

    private Job(Builder builder) {
        tag = builder.tag;
        service = builder.service == null ? null : builder.service.getName();
        trigger = builder.trigger;
        replaceCurrent = builder.replaceCurrent;
        extras = builder.extras;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getService() {
        return service;
    }

    @Override
    public JobTrigger getTrigger() {
        return trigger;
    }

    /** Jobs here run once. */
    @Override
    public boolean isRecurring() {
        return false;
    }

    @Override
    public boolean isReplaceCurrent() {
        return replaceCurrent;
    }

    /** 1 = until the next boot at the longest: the jobs are kept in this process only. */
    @Override
    public int getLifetime() {
        return 1;
    }

    /** The execution window, start and end in seconds from scheduling. */
    @Override
    public int[] getWindows() {
        return new int[] {trigger.windowStart, trigger.windowEnd};
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    @Override
    public RetryStrategy getRetryStrategy() {
        return RetryStrategy.DEFAULT;
    }

    public static final class Builder {
        private String tag;
        private Class<? extends JobService> service;
        private JobTrigger trigger = Trigger.executionWindow(0, 0);
        private boolean replaceCurrent;
        private Bundle extras = new Bundle();

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
