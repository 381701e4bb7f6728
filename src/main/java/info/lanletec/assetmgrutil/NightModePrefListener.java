/*
 * Reacts to a change of a list preference: it shows the entry matching the new value as the
 * summary and, when applyTheme is set and the value differs from the stored one, saves the value
 * and switches AppCompat's default night mode.
 */
package info.lanletec.assetmgrutil;

import android.preference.ListPreference;
import android.preference.Preference;

import androidx.appcompat.app.AppCompatDelegate;

final class NightModePrefListener implements Preference.OnPreferenceChangeListener {
    final boolean applyTheme;
    final SettingsFragment host;

    NightModePrefListener(SettingsFragment settingsFragment, boolean z) {
        this.host = settingsFragment;
        this.applyTheme = z;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        CharSequence[] entryValues = ((ListPreference) preference).getEntryValues();
        // i2 keeps the last index whose entry value equals the new value; with no match it stays 0
        // and the first entry becomes the summary.
        int i = 0;
        int i2 = 0;
        while (true) {
            if (i >= entryValues.length) {
                break;
            }
            if (entryValues[i].equals(obj.toString())) {
                i2 = i;
            }
            i++;
        }
        preference.setSummary(((ListPreference) preference).getEntries()[i2]);
        // getValue() still returns the old value while this listener runs, so an unchanged choice
        // is neither saved nor re-applied.
        if (this.applyTheme && !((ListPreference) preference).getValue().equals(obj.toString())) {
            AssetBaseActivity activity = this.host.activity;
            activity.prefs.edit().putString(activity.getString(2131886838), obj.toString()).apply();
            // Apply the chosen value as the app-wide night mode
            try {
                switch (obj.toString()) {
                    case "No":
                        // 1 is MODE_NIGHT_NO, 2 MODE_NIGHT_YES and -1 MODE_NIGHT_FOLLOW_SYSTEM;
                        // any other string is saved but leaves the mode as it was.
                        AppCompatDelegate.setDefaultNightMode(1);
                        break;
                    case "Yes":
                        AppCompatDelegate.setDefaultNightMode(2);
                        break;
                    case "System":
                        AppCompatDelegate.setDefaultNightMode(-1);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
        // Returning true lets the preference store the new value.
        return true;
    }
}
