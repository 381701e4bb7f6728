package app.job;

import android.os.Bundle;

import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.RetryStrategy;

public interface JobParameters {

  /**
   * Returns the tag associated with this job.
   */
  String getTag();
	/**
	 * Returns the service that this job inhabits.
	 */
	String getService();

  /**
   * Returns the trigger for this job.
   */
  JobTrigger getTrigger();

	/**
	 * Returns whether this Job should be recurring.
	 */
	boolean isRecurring();

	/**
	 * Returns whether a Job should replace any current instance of this same job.
	 */
	boolean isReplaceCurrent();

  /**
   * Returns the lifetime of this job.
   */
  int getLifetime();
	/**
	 * Returns the windows of this job.
	 */
  int[] getWindows();

	/**
	 * Returns associated extras for this Job.
	 */
	Bundle getExtras();

	/**
	 * Returns the retry strategy used when scheduling this job.
	 */
  RetryStrategy getRetryStrategy();
}
