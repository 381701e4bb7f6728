/*
 * Opens a list dialog of fixed interval choices when a preference is clicked, and on a pick stores
 * the chosen string in the activity session under that preference's key, shows it as the summary
 * and calls the activity's getPageSize. The click step saves the clicked preference in the
 * fragment's intervalPreference field, which the selection step reads back, so a selection relies
 * on the click having run first. Cancel only dismisses.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.preference.Preference;

final class IntervalPickerListener implements Preference.OnPreferenceClickListener {
    /**
     * Shared fragment whose activity, session and intervalPreference are used by both dialog
     * steps.
     */
    final SettingsFragment settings;

    IntervalPickerListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.settings;
        try {
            settingsFragment.intervalPreference = preference;
            // Passed to both setItems and the selection listener so row index and stored value
            // stay aligned, e.g. index 0 is "10" and index 4 is "50".
            String[] strArr = {"10", "20", "30", "40", "50"};
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(settingsFragment.activity);
            builder.setTitle(settingsFragment.getString(R.string.timePeriodTitle));
            builder.setItems(strArr, new IntervalSelectListener(this, strArr));
            builder.setNegativeButton(settingsFragment.getString(R.string.button_text_cancel), new DismissListener());
            builder.create().show();
            return true;
        } catch (Exception unused) {
            return true;
        }
    }

    static final class IntervalSelectListener implements DialogInterface.OnClickListener {
        final String[] intervals;
        final IntervalPickerListener picker;

        IntervalSelectListener(IntervalPickerListener intervalPickerListener, String[] strArr) {
            this.picker = intervalPickerListener;
            this.intervals = strArr;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dialogInterface, int i) {
            IntervalPickerListener intervalPickerListener = this.picker;
            String key = intervalPickerListener.settings.intervalPreference.getKey();
            String interval = this.intervals[i];
            intervalPickerListener.settings.activity.session.putGenPref(key, interval);
            intervalPickerListener.settings.intervalPreference.setSummary(interval);
            intervalPickerListener.settings.activity.getPageSize();
        }
    }

    static final class DismissListener implements DialogInterface.OnClickListener {
        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }
}
