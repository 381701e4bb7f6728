/*
 * Checks job parameters and returns a list of message strings.
 */
package app.job;

import java.util.List;

public interface JobValidator {
  List<String> validate(JobParameters job);
}
