/*
 * Opens the sync details screen from settings and checks that the last-sync line shows a day, a
 * month word and a four-digit year. Then it syncs one table from its tile in the grid and all
 * tables with the sync button, counting the local notifications after each step.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

public class SyncDetailsJobTest extends ServerJobTestBase {

    @Test
    public void syncDetailsShowTheLastSyncAndSyncOneTableOrAll() throws Exception {
        SettingsFragment settings = SettingsJobTest.openSettings(AppDriver.signInAndSync());
        SettingsJobTest.click(settings.findPreference(settings.getString(R.string.pref_sync_details_key)));
        ActivitySyncDetails screen = AppDriver.start(ActivitySyncDetails.class, AppDriver.nextStarted(settings.activity));
        assertTrue(((TextView) screen.findViewById(R.id.last_sync_text)).getText().toString().matches("Last sync: \\d\\d \\w+ \\d{4} .*"));

        seed("notifications", NOTIFICATION);
        GridView tables = screen.findViewById(R.id.gridview);
        // Builds the view for grid position 12, the Notifications tile as the last assertion
        // checks, and clicks its image to sync that table alone.
        tables.getAdapter().getView(12, null, tables).findViewById(R.id.asetSetiImage).performClick();
        AppDriver.waitUntil(() -> { try { return screen.assetApi.getAll().size() == 1; } catch (Exception e) { return false; } });

        seed("notifications", NOTIFICATION);
        screen.findViewById(R.id.sync_button).performClick();
        // The second seeded notification arrives through the sync button, which brings the local
        // count to 2.
        AppDriver.waitUntil(() -> { try { return screen.assetApi.getAll().size() == 2; } catch (Exception e) { return false; } });
        assertEquals("Notifications", ((TextView) tables.getAdapter().getView(12, null, tables).findViewById(R.id.asetTitleText)).getText().toString());
    }
}
