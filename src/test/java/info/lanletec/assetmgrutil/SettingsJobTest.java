/*
 * Drives the settings screen by calling its preference listeners directly and checks what each
 * change writes: session values and flags, shared preferences, the sync frequency and its summary,
 * and the default night mode. A second test checks that two confirmations delete the local records
 * and the notification sync date while the server keeps its record. openSettings opens the screen
 * from the drawer, and click calls a preference's click listener; SyncDetailsJobTest and
 * WebPagesJobTest use both.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;

public class SettingsJobTest extends ServerJobTestBase {

    static void click(Preference preference) {
        // The listener is called directly rather than through a view, so a preference with no
        // click listener fails here with a NullPointerException.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    static SettingsFragment openSettings(ActivityMainn home) throws InterruptedException {
        ActivitySettings screen = openFromDrawer(home, R.id.nav_menu_items_settings, ActivitySettings.class);
        // The cast assumes the fragment placed in content_frame is a SettingsFragment.
        return (SettingsFragment) screen.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void settingsChangeWhatTheAppReads() throws Exception {
        SettingsFragment settings = openSettings(AppDriver.signInAndSync());
        AssetBaseActivity screen = settings.activity;
        CheckBoxPreference sounds = (CheckBoxPreference) settings.findPreference(screen.getString(R.string.check_sounds_key));
        // Nothing but the listener runs, so the checked state asserted two lines down can only
        // come from what the listener itself does.
        sounds.getOnPreferenceChangeListener().onPreferenceChange(sounds, true);
        // The session is read with the literal key text, while the shared preference below is read
        // through the R.string.PREF_SOUND resource.
        assertEquals(Boolean.TRUE, screen.session.getGenPrefValue("check_sounds_key"));
        assertTrue(sounds.isChecked());
        assertTrue(screen.prefs.getBoolean(screen.getString(R.string.PREF_SOUND), false));
        // the reminder and new-notification switches are the flags the reminder and the sync read
        for (int key : new int[] {R.string.check_continuously_key, R.string.check_notifications_key}) {
            CheckBoxPreference flag = (CheckBoxPreference) settings.findPreference(screen.getString(key));
            flag.getOnPreferenceChangeListener().onPreferenceChange(flag, true);
        }
        // Both flags must be on; the loop above switched each one on through its own listener.
        assertTrue(screen.session.isFlagEnabled1() && screen.session.isFlagEnabled2());

        Preference frequency = settings.findPreference(screen.getString(R.string.freqPref));
        assertEquals("Smart Sync", frequency.getSummary().toString());
        click(frequency);
        // Walks the dialog's layout by position, from the custom frame to its first child and then
        // that child's first child, so any change to the dialog's layout breaks this cast.
        ListView options = (ListView) ((ViewGroup) ((ViewGroup) AppDriver.dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).getChildAt(0);
        // Row 3 is expected to mean one hour: 60 * 60 * 1000 gives 3600000, stored as the string
        // "3600000", with the summary "Every hour".
        options.performItemClick(null, 3, 3);
        assertEquals(String.valueOf(60 * 60 * 1000), screen.prefs.getString("freqPref", null));
        assertEquals("Every hour", frequency.getSummary().toString());
        android.preference.ListPreference night = (android.preference.ListPreference) settings.findPreference(screen.getString(R.string.night_mode_key));
        // The value "Yes" must end up as MODE_NIGHT_YES and show the summary "Dark".
        night.getOnPreferenceChangeListener().onPreferenceChange(night, "Yes");
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark", night.getSummary().toString());
    }

    @Test
    public void deletingLocalDataAfterTwoConfirmationsClearsRecordsAndSyncDates() throws Exception {
        // The server gets one notification before sign-in, so the sync brings exactly one local
        // record, as asserted below.
        seed("notifications", NOTIFICATION);
        SettingsFragment settings = openSettings(AppDriver.signInAndSync());
        AssetBaseActivity screen = settings.activity;
        assertEquals(1, screen.assetApi.getAll().size());
        click(settings.findPreference(screen.getString(R.string.config_delete_key)));
        // The first confirmation opens a second dialog, so the latest dialog is fetched again
        // before the second click; button1 is the positive button.
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        // The delete finishes later, so this polls, and an exception while reading counts as not
        // finished yet.
        AppDriver.waitUntil(() -> { try { return screen.assetApi.getAll().isEmpty(); } catch (Exception e) { return false; } });
        assertNull(screen.prefs.getString("PREF_APP_SYNC_LAST_DATE_NOTIFICATION", null));
        // Only local data goes: the server's list reply still holds the notification's subject
        // field once.
        assertEquals(1, call("notifications/list", "").split("synot_subj").length - 1);
    }
}
