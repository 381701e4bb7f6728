/*
 * Opens a list dialog of fixed duration choices when a preference is clicked, and on a pick stores
 * the chosen string in the activity session under that preference's key and shows it as the
 * summary. The click step first saves the clicked preference in the fragment's durationPreference
 * field, and the selection step reads that field back, so a selection relies on the click having
 * run first. Cancel only dismisses.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.preference.Preference;

final class DurationPickerListener implements Preference.OnPreferenceClickListener {
    /**
     * Shared fragment; both the click and the selection steps reach the activity, session and
     * durationPreference through it.
     */
    final SettingsFragment settings;

    DurationPickerListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.settings;
        try {
            settingsFragment.durationPreference = preference;
            // The same array goes to the selection listener so a tapped row index maps back to its
            // value, e.g. index 1 gives "25".
            String[] strArr = {"15", "25", "45"};
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(settingsFragment.activity);
            builder.setTitle(settingsFragment.getString(R.string.durationPref));
            builder.setItems(strArr, new DurationSelectListener(this, strArr));
            builder.setNegativeButton(settingsFragment.getString(R.string.button_text_cancel), new DismissListener());
            builder.create().show();
            return true;
        } catch (Exception unused) {
            return true;
        }
    }

    static final class DurationSelectListener implements DialogInterface.OnClickListener {
        final String[] durations;
        final DurationPickerListener picker;

        DurationSelectListener(DurationPickerListener durationPickerListener, String[] strArr) {
            this.picker = durationPickerListener;
            this.durations = strArr;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dialogInterface, int i) {
            DurationPickerListener durationPickerListener = this.picker;
            String key = durationPickerListener.settings.durationPreference.getKey();
            String duration = this.durations[i];
            durationPickerListener.settings.activity.session.putGenPref(key, duration);
            durationPickerListener.settings.durationPreference.setSummary(duration);
        }
    }

    static final class DismissListener implements DialogInterface.OnClickListener {
        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }
}
