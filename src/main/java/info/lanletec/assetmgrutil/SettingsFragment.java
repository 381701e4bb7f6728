/*
 * Builds the settings screen from an XML preference resource and wires each preference, by key, to
 * a handler: checkboxes mirror a "Y"/"N" value in the activity session, pickers open dialogs, link
 * items get view intents, and the PIN, password, delete and ringtone items start their own flows.
 * onCreate loads the XML, then setupPreferences tints category icons and walks the tree through
 * bindPreferences, which gives list preferences a NightModePrefListener and sends every other leaf
 * to bindPreference. The listener fields are created with the fragment but use its activity field,
 * which is only set in onCreate. Picker preference fields are filled during binding so later
 * dialog callbacks can update summaries.
 */
package info.lanletec.assetmgrutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import info.lanletec.integrationutils.UtilsStrings;

import java.util.Iterator;

public final class SettingsFragment extends PreferenceFragment {
    /**
     * Set from getActivity in onCreate; every handler reaches the session, prefs and dialogs
     * through it, so it is null before onCreate runs.
     */
    AssetBaseActivity activity;
    /**
     * Saved in bindPreference so onActivityResult can refresh its summary after a ringtone pick.
     */
    private Preference soundPreference;
    /**
     * Holds whichever checkbox was bound or changed last; each bind or change overwrites it.
     */
    private CheckBoxPreference checkPreference = null;
    public CheckBoxPreference newItemsPreference = null;
    Preference intervalPreference = null;
    Preference durationPreference = null;
    Preference frequencyPreference = null;
    /**
     * Set by SyncFrequencyClickListener when it shows its dialog, so that the item-selection
     * listener can close it.
     */
    androidx.appcompat.app.AlertDialog dialog = null;
    /**
     * Shows the EULA dialog for the clicked preference; errors are swallowed and the click still
     * counts as handled.
     */
    Preference.OnPreferenceClickListener taskClickListener = new Preference.OnPreferenceClickListener() {
        @Override // android.preference.Preference.OnPreferenceClickListener
        public final boolean onPreferenceClick(Preference preference) {
            try {
                new EulaDialogHelper(SettingsFragment.this.activity, preference).showEula();
                return true;
            } catch (Exception unused) {
                return true;
            }
        }
    };
    Preference.OnPreferenceClickListener syncFrequencyListener = new SyncFrequencyClickListener(this);
    Preference.OnPreferenceClickListener syncDetailsListener = new Preference.OnPreferenceClickListener() {
        @Override // android.preference.Preference.OnPreferenceClickListener
        public final boolean onPreferenceClick(Preference preference) {
            SettingsFragment settingsFragment = SettingsFragment.this;
            try {
                // When online, opens the sync details screen with request code 170; when offline,
                // the activity's checkConnection handles the case instead.
                if (ConnectivityChecker.isNetworkConnected(settingsFragment.activity)) {
                    settingsFragment.activity.startActivityForResult(new Intent(settingsFragment.activity, ActivitySyncDetails.class), 170);
                    return true;
                }
                settingsFragment.activity.checkConnection();
                return true;
            } catch (Exception unused) {
                return true;
            }
        }
    };
    /**
     * First of two delete confirmations; nothing is removed at this step.
     */
    Preference.OnPreferenceClickListener deleteListener = new Preference.OnPreferenceClickListener() {
        @Override // android.preference.Preference.OnPreferenceClickListener
        public final boolean onPreferenceClick(Preference preference) {
            SettingsFragment settingsFragment = SettingsFragment.this;
            try {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(settingsFragment.activity);
                builder.setTitle("Confirm Delete - 1 of 2");
                builder.setMessage("This will only delete app data and cached images from this device.\n\nTap Confirm to continue.");
                builder.setPositiveButton(settingsFragment.getString(R.string.button_text_confirm), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // Confirm only opens the second dialog in confirmDeleteAllData.
                        SettingsFragment.confirmDeleteAllData(SettingsFragment.this);
                    }
                });
                builder.setNegativeButton(settingsFragment.getString(R.string.button_text_cancel), new DialogDismissListener());
                builder.create().show();
                return true;
            } catch (Exception unused) {
                return true;
            }
        }
    };
    /**
     * Saves a checkbox change as "Y" or "N" in the session and sets the checked state by hand;
     * returning false stops the framework from writing its own boolean value.
     */
    Preference.OnPreferenceChangeListener checkChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override // android.preference.Preference.OnPreferenceChangeListener
        public final boolean onPreferenceChange(Preference preference, Object obj) {
            SettingsFragment settingsFragment = SettingsFragment.this;
            settingsFragment.checkPreference = (CheckBoxPreference) preference;
            String key = preference.getKey();
            // Only a proposed value whose string is "true", ignoring case, counts as checked; e.g.
            // true stores "Y" and calls setChecked(true), and anything else stores "N".
            boolean booleanValue = Boolean.parseBoolean(obj.toString());
            settingsFragment.activity.session.putGenPref(key, booleanValue ? "Y" : "N");
            settingsFragment.checkPreference.setChecked(booleanValue);
            settingsFragment.activity.session.getGenPrefValue(key).toString();
            return false;
        }
    };
    Preference.OnPreferenceClickListener intervalListener = new IntervalPickerListener(this);
    Preference.OnPreferenceClickListener durationListener = new DurationPickerListener(this);
    /**
     * Returns false so the framework leaves the checkbox unchanged; the proposed value is passed
     * on as the enabled flag of the PIN dialog for the NEW action.
     */
    Preference.OnPreferenceChangeListener newItemsChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override // android.preference.Preference.OnPreferenceChangeListener
        public final boolean onPreferenceChange(Preference preference, Object obj) {
            SettingsFragment settingsFragment = SettingsFragment.this;
            settingsFragment.newItemsPreference = (CheckBoxPreference) preference;
            SettingsFragment.handleAccessPin(settingsFragment, "com.assetmgr.NEW", Boolean.parseBoolean(obj.toString()));
            return false;
        }
    };
    Preference.OnPreferenceClickListener editPinListener = new Preference.OnPreferenceClickListener() {
        @Override // android.preference.Preference.OnPreferenceClickListener
        public final boolean onPreferenceClick(Preference preference) {
            SettingsFragment settingsFragment = SettingsFragment.this;
            try {
                // The enabled flag comes from isSyncEnabled, and handleAccessPin rejects EDIT with
                // an alert when that same check is false.
                SettingsFragment.handleAccessPin(settingsFragment, "com.assetmgr.EDIT", settingsFragment.activity.isSyncEnabled());
                return true;
            } catch (Exception unused) {
                return true;
            }
        }
    };
    Preference.OnPreferenceClickListener accessPassListener = new Preference.OnPreferenceClickListener() {
        @Override // android.preference.Preference.OnPreferenceClickListener
        public final boolean onPreferenceClick(Preference preference) {
            SettingsFragment settingsFragment = SettingsFragment.this;
            try {
                // BEING_ENFORCED is false, which is how this settings entry opens the dialog.
                ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("BEING_ENFORCED", false);
                changePasswordDialog.setArguments(bundle);
                changePasswordDialog.show(settingsFragment.activity.getSupportFragmentManager(), "fragmentDialogDetailsAccessPass");
                return true;
            } catch (Exception unused) {
                return true;
            }
        }
    };
    Preference.OnPreferenceClickListener ringtoneListener = new Preference.OnPreferenceClickListener() {
        @Override // android.preference.Preference.OnPreferenceClickListener
        public final boolean onPreferenceClick(Preference preference) {
            SettingsFragment settingsFragment = SettingsFragment.this;
            try {
                // Builds a ringtone picker request of type 2 with a fixed title, preselecting the
                // stored tone when one exists.
                Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
                intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
                intent.putExtra("android.intent.extra.ringtone.TITLE", "Select Notification Sound");
                // The stored tone is a URI string in shared prefs; when absent, an explicit null
                // is put as the existing URI.
                String string2 = settingsFragment.activity.prefs.getString(settingsFragment.getString(R.string.ringtone_pref_key), null);
                if (string2 != null) {
                    intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(string2));
                } else {
                    intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", (Parcelable) null);
                }
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under request code 1010.
                settingsFragment.startActivityForResult(intent, 1010);
                return true;
            } catch (Exception unused) {
                return true;
            }
        }
    };

    static final class DialogDismissListener implements DialogInterface.OnClickListener {
        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }

    /**
     * EDIT with sync disabled shows an alert; any other action, or EDIT with sync enabled, opens
     * the PIN dialog with the given action and flag and a third argument of false. Exceptions are
     * dropped.
     */
    static void handleAccessPin(SettingsFragment settingsFragment, String action, boolean enabled) {
        try {
            if (action.equals("com.assetmgr.EDIT") && !settingsFragment.activity.isSyncEnabled()) {
                settingsFragment.activity.showAlert("Access PIN", "Please enable use of PIN first");
            } else {
                settingsFragment.activity.showAccessPinDialog(action, enabled, false);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Second confirmation. Only "Yes, delete" reaches ClearSyncDatesClickListener; cancel goes to
     * DismissClickListener.
     */
    static void confirmDeleteAllData(SettingsFragment settingsFragment) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(settingsFragment.activity);
            builder.setTitle("Confirm Delete - 2 of 2");
            builder.setMessage("Delete all app data? ");
            // The settings fragment is passed in because the clearing step needs it.
            builder.setPositiveButton("Yes, delete", new ClearSyncDatesClickListener(settingsFragment));
            builder.setNegativeButton(settingsFragment.getString(R.string.button_text_cancel), new DismissClickListener());
            builder.create().show();
        } catch (Exception unused) {
        }
    }

    /**
     * Compares the key against each resource string in turn; the first match wires its handler and
     * returns, so each preference gets at most one handler and unmatched keys stay unchanged. Any
     * exception stops binding this one preference without feedback.
     */
    private void bindPreference(Preference preference) {
        try {
            if (preference.getKey().equals(getString(2131886821))) {
                preference.setOnPreferenceClickListener(this.syncDetailsListener);
                return;
            }
            if (preference.getKey().equals(getString(R.string.freqPref))) {
                // Reads the stored option name, defaulting to defaultSyncFreq, and keeps the
                // preference so later selections can update its summary.
                String string = this.activity.prefs.getString(getString(R.string.freqPref), getString(R.string.defaultSyncFreq));
                this.frequencyPreference = preference;
                CharSequence summary;
                if (string != null) {
                    Object label = null;
                    // Scans the sync options for the first whose name equals the stored value and
                    // shows its value as the summary; if none matches, label stays null and
                    // String.valueOf yields the text "null".
                    Iterator<NameValuePair> it = AssetBaseActivity.getSyncIntervalOptions().iterator();
                    while (it.hasNext()) {
                        NameValuePair next = it.next();
                        if (next.getName().equals(string)) {
                            label = next.getValue();
                            break;
                        }
                    }
                    summary = String.valueOf(label);
                } else {
                    // Keeps the XML summary only when the read returns null.
                    summary = preference.getSummary();
                }
                preference.setSummary(summary);
                preference.setOnPreferenceClickListener(this.syncFrequencyListener);
                return;
            }
            if (preference.getKey().equals(getString(R.string.config_delete_key))) {
                preference.setOnPreferenceClickListener(this.deleteListener);
                return;
            }
            if (preference.getKey().equals(getString(R.string.check_period_key))) {
                // The session value is shown as text through String.valueOf; saving the preference
                // lets IntervalPickerListener update it later.
                String periodValue = String.valueOf(this.activity.session.getGenPrefValue(getString(R.string.check_period_key)));
                this.intervalPreference = preference;
                preference.setSummary(periodValue);
                this.intervalPreference.setOnPreferenceClickListener(this.intervalListener);
                return;
            }
            if (preference.getKey().equals(getString(R.string.check_assigned_key))) {
                // This and the following checkbox keys all share bindCheckBox, so they store
                // "Y"/"N" through checkChangeListener.
                bindCheckBox(preference);
                return;
            }
            if (preference.getKey().equals(getString(R.string.check_unassigned_key))) {
                bindCheckBox(preference);
                return;
            }
            if (preference.getKey().equals(getString(R.string.check_continuously_key))) {
                bindCheckBox(preference);
                return;
            }
            if (preference.getKey().equals(getString(R.string.check_screens_key))) {
                bindCheckBox(preference);
                return;
            }
            if (preference.getKey().equals(getString(R.string.check_auto_close_key))) {
                bindCheckBox(preference);
                return;
            }
            if (preference.getKey().equals(getString(R.string.check_vibrate_key))) {
                bindCheckBox(preference);
                return;
            }
            if (preference.getKey().equals(getString(R.string.autoclose_period_key))) {
                // Same pattern as the interval entry, but for DurationPickerListener.
                String autoClosePeriod = String.valueOf(this.activity.session.getGenPrefValue(getString(R.string.autoclose_period_key)));
                this.durationPreference = preference;
                preference.setSummary(autoClosePeriod);
                this.durationPreference.setOnPreferenceClickListener(this.durationListener);
                return;
            }
            if (preference.getKey().equals(getString(R.string.check_notifications_key))) {
                bindCheckBox(preference);
                return;
            }
            if (preference.getKey().equals(getString(R.string.check_latex_key))) {
                bindCheckBox(preference);
                return;
            }
            if (preference.getKey().equals(getString(R.string.check_photos_key))) {
                bindCheckBox(preference);
                return;
            }
            if (preference.getKey().equals(getString(R.string.check_sounds_key))) {
                bindCheckBox(preference);
                return;
            }
            if (preference.getKey().equals(getString(R.string.ringtone_pref_key))) {
                // A null sound title from the session keeps the XML summary; otherwise the title
                // replaces it.
                CharSequence notificationSoundTitle = this.activity.session.getNotificationSoundTitle();
                this.soundPreference = preference;
                CharSequence summary2 = preference.getSummary();
                if (notificationSoundTitle != null) {
                    summary2 = notificationSoundTitle;
                }
                preference.setSummary(summary2);
                this.soundPreference.setOnPreferenceClickListener(this.ringtoneListener);
                return;
            }
            if (preference.getKey().equals(getString(R.string.alert_new_items))) {
                preference.setOnPreferenceChangeListener(this.newItemsChangeListener);
                return;
            }
            if (preference.getKey().equals(getString(R.string.access_pin_info_key))) {
                preference.setOnPreferenceClickListener(this.editPinListener);
                return;
            }
            if (preference.getKey().equals(getString(R.string.access_pin_password_key))) {
                preference.setOnPreferenceClickListener(this.accessPassListener);
                return;
            }
            if (preference.getKey().equals(getString(R.string.pref_app_version_key))) {
                // Summary shows the versionName from package info; a click opens the update notes
                // dialog.
                preference.setSummary(this.activity.appInfo.getPackageInfo().versionName);
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override // android.preference.Preference.OnPreferenceClickListener
                    public final boolean onPreferenceClick(Preference preference2) {
                        SettingsFragment settingsFragment = SettingsFragment.this;
                        String caption = settingsFragment.getString(R.string.dialog_caption_update);
                        String version = "v" + settingsFragment.activity.appInfo.getPackageInfo().versionName;
                        String title = caption + " " + version + "?";
                        AssetBaseActivity assetBaseActivity = settingsFragment.activity;
                        String okText = settingsFragment.getString(R.string.button_text_okay);
                        ScrollView scrollView = new ScrollView(assetBaseActivity);
                        int margin = assetBaseActivity.cardMarginLarge;
                        scrollView.setPadding(margin, margin, margin, margin);
                        TextView textView = new TextView(assetBaseActivity);
                        // HTML update notes; LinkMovementMethod makes any links in the text
                        // clickable.
                        textView.setText(UtilsStrings.fromHtmlNoUnderline("<p><b>In this update:</b></p>&#10003; Android 14+ support<br>&#10003; Bug fixes and performance improvements<br>"));
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        scrollView.addView(textView);
                        AlertDialog.Builder builder = new AlertDialog.Builder(assetBaseActivity);
                        builder.setTitle(title);
                        builder.setView(scrollView);
                        if (AssetBaseActivity.isBlankString(null)) {
                            assetBaseActivity.getString(R.string.button_text_cancel);
                        }
                        // The positive button is the only button on the dialog.
                        builder.setPositiveButton(okText, new DismissClickListener());
                        assetBaseActivity.alertDialog2 = builder.create();
                        // Not cancelable, so back and outside touches do not close it; only the OK
                        // button does.
                        assetBaseActivity.alertDialog2.setCancelable(false);
                        assetBaseActivity.showDialogSafely(assetBaseActivity.alertDialog2);
                        // Returns false after showing the dialog.
                        return false;
                    }
                });
                return;
            }
            if (preference.getKey().equals(getString(R.string.pref_email_feedback_key))) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // No click listener is set, so the framework launches this mailto view intent when
                // the item is tapped; the subject is the app title plus " Feedback".
                intent.setData(Uri.parse("mailto:support@vendor.example?subject=" + getString(R.string.title_app_assetmgr) + " Feedback"));
                preference.setIntent(intent);
                return;
            }
            if (preference.getKey().equals(getString(R.string.pref_rate_key))) {
                // The activity builds the store intent; the framework launches it on tap.
                preference.setIntent(this.activity.buildPlayStoreIntent());
                return;
            }
            if (preference.getKey().equals(getString(R.string.settings_cat_terms_privacy))) {
                // Shows the EULA dialog through taskClickListener.
                preference.setOnPreferenceClickListener(this.taskClickListener);
                return;
            }
            if (preference.getKey().equals(getString(R.string.pref_terms_of_use_key))) {
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                // The terms and privacy items open fixed web pages through view intents launched
                // by the framework.
                intent2.setData(Uri.parse("https://www.vendor.example/about/terms"));
                preference.setIntent(intent2);
                return;
            }
            if (preference.getKey().equals(getString(R.string.pref_privacy_policy_key))) {
                Intent intent3 = new Intent();
                intent3.setAction("android.intent.action.VIEW");
                intent3.setData(Uri.parse("https://www.vendor.example/about/privacy"));
                preference.setIntent(intent3);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The checked state comes from Boolean.parseBoolean on the string form of the session value; a
     * null session value throws here and is caught by bindPreference.
     */
    private void bindCheckBox(Preference preference) {
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
        this.checkPreference = checkBoxPreference;
        boolean booleanValue = Boolean.parseBoolean(this.activity.session.getGenPrefValue(checkBoxPreference.getKey()).toString());
        this.checkPreference.setChecked(booleanValue);
        this.checkPreference.setOnPreferenceChangeListener(this.checkChangeListener);
    }

    /**
     * Walks the tree depth first, recursing into groups and binding leaves; each leaf has its own
     * try so one failing preference does not stop the rest.
     */
    private void bindPreferences(PreferenceGroup preferenceGroup) {
        for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
            Preference preference = preferenceGroup.getPreference(i);
            if (preference instanceof PreferenceGroup) {
                bindPreferences((PreferenceGroup) preference);
            } else {
                try {
                    if (preference instanceof ListPreference) {
                        ListPreference listPreference = (ListPreference) preference;
                        if (listPreference.getValue() == null) {
                            // An unset list takes its first entry so getEntry has a value for the
                            // summary.
                            listPreference.setValueIndex(0);
                        }
                        listPreference.setSummary(listPreference.getEntry());
                        // The flag tells NightModePrefListener whether this list is the night mode
                        // setting; every list preference gets such a listener.
                        boolean isNightModeKey = preference.getKey().equals(getString(R.string.night_mode_key));
                        this.activity.applyIconTint(listPreference.getIcon());
                        listPreference.setOnPreferenceChangeListener(new NightModePrefListener(this, isNightModeKey));
                    } else if (preference != null) {
                        bindPreference(preference);
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    protected final void setupPreferences() {
        try {
            // The five icon tints share one try with bindPreferences, so binding only runs if all
            // five categories are found.
            PreferenceGroup preferenceScreen = getPreferenceScreen();
            Preference findPreference = preferenceScreen.findPreference(getString(R.string.settings_cat_app_sync));
            this.activity.applyIconTint(findPreference.getIcon());
            Preference findPreference2 = preferenceScreen.findPreference(getString(R.string.settings_cat_tags));
            this.activity.applyIconTint(findPreference2.getIcon());
            Preference findPreference3 = preferenceScreen.findPreference(getString(R.string.settings_cat_autoupdate));
            this.activity.applyIconTint(findPreference3.getIcon());
            Preference findPreference4 = preferenceScreen.findPreference(getString(R.string.settings_cat_notifications));
            this.activity.applyIconTint(findPreference4.getIcon());
            Preference findPreference5 = preferenceScreen.findPreference(getString(R.string.settings_cat_app_access));
            this.activity.applyIconTint(findPreference5.getIcon());
            bindPreferences(preferenceScreen);
        } catch (Exception unused) {
        }
    }

    @Override // android.preference.PreferenceFragment
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 1010 matches the ringtone picker request; other request codes skip straight to super.
        if (requestCode == 1010) {
            try {
                // Any other code is ignored without feedback.
                if (resultCode == Activity.RESULT_OK) {
                    // A non-null URI is saved as a string in prefs and the summary is refreshed
                    // from the session's title; a null URI leaves the stored tone unchanged and
                    // shows a retry toast.
                    Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                    if (uri != null) {
                        this.activity.prefs.edit().putString(getString(R.string.ringtone_pref_key), uri.toString()).apply();
                        this.soundPreference.setSummary(this.activity.session.getNotificationSoundTitle());
                    } else {
                        this.activity.showShortToast("Could not set the selected tone. Please try again.");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    this.activity.showShortToast("You did not pick a notification tone.");
                }
            } catch (Exception unused) {
            }
        }
        // Runs for every request code, after any local handling.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override // android.preference.PreferenceFragment, android.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before loading and binding, because setupPreferences reads prefs and the session
        // through it.
        this.activity = (AssetBaseActivity) getActivity();
        try {
            addPreferencesFromResource(R.xml.preferences);
            setupPreferences();
        } catch (Exception unused) {
        }
    }

    @Override // android.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override // android.preference.PreferenceFragment, android.preference.PreferenceManager.OnPreferenceTreeClickListener
    public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        super.onPreferenceTreeClick(preferenceScreen, preference);
        if (preference instanceof PreferenceScreen) {
            PreferenceScreen preferenceScreen2 = (PreferenceScreen) preference;
            try {
                Dialog dialog = preferenceScreen2.getDialog();
                Toolbar toolbar = null;
                // On SDK versions above 23, the list's grandparent is tried first as the
                // container; a ClassCastException moves to the parent.
                if (Build.VERSION.SDK_INT > 23) {
                    try {
                        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(android.R.id.list).getParent().getParent();
                        toolbar = (Toolbar) LayoutInflater.from(this.activity).inflate(R.layout.action_bar, linearLayout, false);
                        linearLayout.addView(toolbar, 0);
                    } catch (ClassCastException unused) {
                        // Fall back to the list's direct parent as the toolbar container
                        try {
                            LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(android.R.id.list).getParent();
                            toolbar = (Toolbar) LayoutInflater.from(this.activity).inflate(R.layout.action_bar, linearLayout2, false);
                            linearLayout2.addView(toolbar, 0);
                        } catch (Exception unused2) {
                        }
                    }
                } else {
                    LinearLayout linearLayout3 = (LinearLayout) dialog.findViewById(android.R.id.list).getParent();
                    toolbar = (Toolbar) LayoutInflater.from(this.activity).inflate(R.layout.action_bar, linearLayout3, false);
                    linearLayout3.addView(toolbar, 0);
                }
                // If both containers fail, toolbar is still null here and the outer catch drops
                // the error, so the screen opens without a toolbar.
                toolbar.setTitle(preferenceScreen2.getTitle());
                toolbar.setNavigationOnClickListener(new DismissClickListener(dialog));
            } catch (Exception unused3) {
            }
        }
        // Always returns false, whatever was clicked.
        return false;
    }

    @Override // android.app.Fragment
    public final void onResume() {
        super.onResume();
    }

    @Override // android.preference.PreferenceFragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
