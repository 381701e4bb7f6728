// Stand-in for firebase-jobdispatcher's RetryStrategy (the library is served by no registry): how
// long a job that asks to be retried waits before it runs again.
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    static final RetryStrategy DEFAULT = new RetryStrategy(30);

    final int initialBackoffSeconds;

    private RetryStrategy(int initialBackoffSeconds) {
        this.initialBackoffSeconds = initialBackoffSeconds;
    }
}
