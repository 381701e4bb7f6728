/*
 * Validator that hands each call to the JobValidator given at construction, plus an exception that
 * lists validation messages in its text.
 */
package app.job;

import android.text.TextUtils;

import java.util.List;

public final class DelegatingValidator implements JobValidator {

  public DelegatingValidator(JobValidator delegate) {
    this.delegate = delegate;
  }

  @Override
  public final List<String> validate(JobParameters job) {
    return delegate.validate(job);
  }

  public static final class InvalidParametersException extends RuntimeException {
    private final List<String> messages;

    public InvalidParametersException(List<String> messages) {
      // The first message follows the prefix directly, so ["a", "b"] gives "JobParameters is
      // invalid: a\n  - b".
      super("JobParameters is invalid: " + TextUtils.join("\n  - ", messages));
      this.messages = messages;
    }

  }
  private final JobValidator delegate;
}
