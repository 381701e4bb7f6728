/*
 * Static helper that marks a JobInfo builder as requiring device charging.
 */
package app.job;

import android.app.job.JobInfo;

public final class JobInfoHelper {

  public static void requireCharging(JobInfo.Builder builder) {
    builder.setRequiresCharging(true);
  }
}
