// Stand-in for firebase-jobdispatcher's FirebaseJobDispatcher (the library is served by no
// registry): builds jobs, checks them with the driver's validator and hands them to the driver.
package com.firebase.jobdispatcher;

import java.util.List;

import app.job.DelegatingValidator;

public final class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;
    private final DelegatingValidator validator;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
        this.validator = new DelegatingValidator(driver.getValidator());
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Drops every job that is scheduled and not yet started. */
    public void cancelAll() {
        driver.cancelAll();
    }

    /** Schedules the job, or throws DelegatingValidator.InvalidParametersException if it is invalid. */
    public void mustSchedule(Job job) {
        List<String> errors = validator.validate(job);
        if (errors != null && !errors.isEmpty()) {
            throw new DelegatingValidator.InvalidParametersException(errors);
        }
        driver.schedule(job, job.getWindows()[1] * 1000L);
    }
}
