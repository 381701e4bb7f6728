/*
 * On confirm, starts DeleteAllDataTask with true and then removes every preference whose key
 * contains APP_SYNC_LAST_DATE. Matching keys are gathered from the map of all preferences first,
 * then cleared one by one.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Map;

final class ClearSyncDatesClickListener implements DialogInterface.OnClickListener {

    final SettingsFragment parent;


    ClearSyncDatesClickListener(
            SettingsFragment settingsFragment) {
        parent = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsFragment settingsFragment = this.parent;
        AssetBaseActivity assetBaseActivity = settingsFragment.activity;

        assetBaseActivity
                .new DeleteAllDataTask(true).execute();

        ArrayList<NameValuePair> pairs = new ArrayList<>();
        Map<String, ?> all = assetBaseActivity.prefs.getAll();
        if (!all.isEmpty()) {
            for (Map.Entry entry : all.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                // Blank keys and null values are skipped. The match is a substring test, so any
                // key holding that text anywhere is cleared.
                if (!AssetBaseActivity.isBlankString(key) && value != null && key.contains("APP_SYNC_LAST_DATE")) {

                    NameValuePair pair = new NameValuePair();
                    pair.setName(key);
                    pair.setValue(value.toString());
                    pairs.add(pair);
                }
            }
        }

        if (!AssetBaseActivity.isEmptyList(pairs)) {

            for (NameValuePair pair : pairs) {

                // Writing null with putString removes the key in SharedPreferences, and each
                // removal is applied separately.
                assetBaseActivity.prefs.edit().putString(pair.getName(), null)
                        .apply();
            }
        }
    }

}
