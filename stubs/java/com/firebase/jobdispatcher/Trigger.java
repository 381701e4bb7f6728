// Stand-in for firebase-jobdispatcher's Trigger (the library is served by no registry).
package com.firebase.jobdispatcher;

public final class Trigger {
    private Trigger() {
    }

    /** A job that may run from windowStart to windowEnd seconds after it is scheduled. */
    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger(windowStart, windowEnd);
    }
}
