/*
 * Declares one call, apply, that hands back an ActivityResultRegistry each time it is invoked.
 */
package app.activityresult;

import androidx.activity.result.ActivityResultRegistry;

public interface RegistryProvider<I, O> {
    ActivityResultRegistry apply();
}
