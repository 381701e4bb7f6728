/*
 * Gives each attempt a 5-second timeout and no retries: retry rethrows the error, so Volley
 * reports the first failure.
 */
package api.client;

import com.android.volley.VolleyError;
import com.android.volley.RetryPolicy;

final class FixedRetryPolicy implements RetryPolicy
{
    @Override
    public final int getCurrentTimeout()
    {
        return 5 * 1000;
    }

    @Override
    public final int getCurrentRetryCount()
    {
        return 0;
    }

    @Override
    public final void retry( VolleyError error ) throws VolleyError
    {
        throw error;
    }
}
