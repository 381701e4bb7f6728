/*
 * Runs a sync for one entity label on a background thread. The sync happens only when three checks
 * pass in order: a stored auth token, the auto-sync preference, and a connected network.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import info.lanletec.assetmgrutil.ConnectivityChecker;
import info.lanletec.integrationutils.UtilsStrings;

/**
 * PreferenceSyncTask runs data synchronization in the background
 * when auto sync is enabled and a network is available.
 */
class PreferenceSyncTask extends AsyncTask<Context, Void, Void> {
    private final String label;
    private final boolean notify;

    PreferenceSyncTask(String label, boolean notify) {
        // A null label falls back to "All".
        this.label = label != null ? label : "All";
        this.notify = notify;
    }

    /**
     * Returns silently if any check fails; the auto-sync preference counts as on when it has never
     * been set.
     */
    final void syncIfEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!UtilsStrings.isNullOrNullString(new AppPrefs(context).getAuthToken())) {
            if (preferences.getBoolean(context.getString(R.string.key_preference_enable_auto_sync), true)) {
                if (ConnectivityChecker.isNetworkConnected(context)) {
                    new SyncManager(context).syncEntity(label, notify);
                }
            }
        }
    }

    @Override
    protected Void doInBackground(Context... contexts) {
        // Only the first Context is used, so execute must be passed at least one.
        syncIfEnabled(contexts[0]);

        return null;
    }
}
