/*
 * Shows the sync interval options from AssetBaseActivity.getSyncIntervalOptions in a list dialog.
 * Tapping an option writes its name to shared prefs under the preference key, sets the summary to
 * its value, closes the dialog and starts a background service command task. The click step stores
 * the dialog in the fragment's dialog field and the preference in frequencyPreference, and the
 * selection step reads both back, so it depends on the click having run first. For one specific
 * option name it also requests the Firebase Messaging token and passes the result to
 * ResultTaskListener with the session.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.assetmgr.StorageManager;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

final class SyncFrequencyClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    SyncFrequencyClickListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.settings;
        try {
            settingsFragment.frequencyPreference = preference;
            // The key goes to both the adapter and the selection listener, so both refer to the
            // same pref entry.
            String key = settingsFragment.frequencyPreference.getKey();
            new TextView(settingsFragment.activity).setText("");
            ArrayList<NameValuePair> syncIntervalOptions = AssetBaseActivity.getSyncIntervalOptions();
            ListView listView = new ListView(settingsFragment.activity);
            // Removes row dividers from the option list.
            listView.setDivider(null);
            listView.setAdapter(new NameValueAdapter(settingsFragment.activity, syncIntervalOptions, key));
            listView.setOnItemClickListener(new SyncFrequencySelectListener(this, key));
            LinearLayout linearLayout = new LinearLayout(settingsFragment.activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            int i = settingsFragment.activity.cardMarginSmall;
            linearLayout.setPadding(i, i, i, i);
            linearLayout.addView(listView);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(settingsFragment.activity);
            builder.setTitle(settingsFragment.getString(R.string.periodPref));
            builder.setView(linearLayout);
            builder.setNegativeButton(settingsFragment.getString(R.string.button_text_cancel), new DismissListener());
            androidx.appcompat.app.AlertDialog create = builder.create();
            // Kept on the fragment so SyncFrequencySelectListener can close it after a pick;
            // Cancel just dismisses.
            settingsFragment.dialog = create;
            create.show();
            return true;
        } catch (Exception unused) {
            return true;
        }
    }

    static final class SyncFrequencySelectListener implements AdapterView.OnItemClickListener {
        final SyncFrequencyClickListener clickListener;
        final String key;

        SyncFrequencySelectListener(SyncFrequencyClickListener syncFrequencyClickListener, String str) {
            this.clickListener = syncFrequencyClickListener;
            this.key = str;
        }

        @Override // android.widget.AdapterView.OnItemClickListener
        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            NameValuePair item = (NameValuePair) adapterView.getItemAtPosition(i);
            String optionName = item.getName();
            String optionLabel = String.valueOf(item.getValue());
            SettingsFragment settingsFragment = this.clickListener.settings;
            settingsFragment.activity.prefs.edit().putString(this.key, optionName).apply();
            settingsFragment.frequencyPreference.setSummary(optionLabel);
            settingsFragment.activity.closeDialog(settingsFragment.dialog);
            // Runs after every pick, even when the chosen option equals the stored one, with the
            // activity as the context argument.
            StorageManager.executeAsync(new ServiceCommandTask("BACKGROUND_SERVICE_ALL"), new Context[]{settingsFragment.activity});
            // Compared ignoring case against one fixed option name; the token request runs
            // asynchronously and its result is handled by ResultTaskListener.
            if (optionName.equalsIgnoreCase("S86400000")) {
                AppPrefs appPrefs = settingsFragment.activity.session;
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new ResultTaskListener(appPrefs));
            }
        }
    }

    static final class DismissListener implements DialogInterface.OnClickListener {
        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }
}
