/*
 * Drives the audit screens through their UI after signing in and syncing, and checks both what the
 * screens show and what the server's audits/list reply holds. Each test starts from one seeded
 * asset named Drill and one location named Hall. openReport taps a dashboard entry by its title,
 * and signInAndOpenAudits chains sign-in, that tap and the start of the activity the dashboard
 * launched. Dialog menu entries are picked by index: 3 opens the add-assets screen and 2 deletes
 * the audit, so reordering those menus breaks these tests.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import com.google.zxing.integration.android.IntentIntegrator;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/** The audit job from the dashboard against the stand-in server. */
public class AuditsJobTest extends ServerJobTestBase {

    @Before
    public void setUp() throws Exception {
        seed("assets", "{\"_id\":0,\"pelvazo_cltc\":1,\"pelvazo_name\":\"Drill\",\"pelvazo_barc\":\"B-1\"}");
        seed("locations", "{\"_id\":0,\"asloc_name\":\"Hall\",\"asloc_lcod\":0,\"asloc_cltc\":1}");
    }

    /** Taps the dashboard's report menu entry with the given title. */
    static void openReport(ActivityMainn home, String title) {
        RecyclerView menu = home.findViewById(R.id.recyclerview_report_menu);
        // Only the rows the RecyclerView has attached are scanned, so the wanted entry must be
        // laid out; if no row's title matches, the AssertionError names the missing title.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View entry = menu.getChildAt(i);
            if (((TextView) entry.findViewById(R.id.report_name)).getText().toString().equals(title)) {
                entry.performClick();
                return;
            }
        }
        throw new AssertionError("no report entry " + title);
    }

    /** Signs in, syncs and taps the dashboard's Audits entry. */
    private static ActivityAsauhList signInAndOpenAudits() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        openReport(home, "Audits");
        // nextStarted gives the intent the dashboard fired on the tap, and start builds the audit
        // list from that intent as the system would.
        return AppDriver.start(ActivityAsauhList.class, AppDriver.nextStarted(home));
    }

    @Test
    public void createAnAuditAndAddAnAssetFoundBySearch() throws Exception {
        ActivityAsauhList audits = signInAndOpenAudits();
        audits.onOptionsItemSelected(new RoboMenuItem(R.id.action_asset_audit_add));
        AlertDialog form = (AlertDialog) AppDriver.dialog();
        // The two EditTexts sit two levels down inside the dialog's custom view; a change to the
        // form layout's nesting breaks these casts.
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.custom)).getChildAt(0);
        fields = (ViewGroup) fields.getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("Year end");
        ((EditText) fields.getChildAt(1)).setText("Count all");
        form.getButton(Dialog.BUTTON_POSITIVE).performClick();
        GridView grid = audits.findViewById(R.id.asset_grid);
        // The grid fills after the create round-trip, so the test waits for the single new audit
        // before it asks the server.
        AppDriver.waitUntil(() -> grid.getCount() == 1);
        assertTrue(call("audits/list", "").contains("\"asauh_name\":\"Year end\""));
        shadowOf(grid).performItemClick(0);
        // Item 3 of the audit's menu leads to ActivityAuditAddAssets, which the next line starts.
        shadowOf((AlertDialog) AppDriver.dialog()).clickOnItem(3);
        ActivityAuditAddAssets add = AppDriver.start(ActivityAuditAddAssets.class, AppDriver.nextStarted(audits));
        add.findViewById(R.id.auditLocation).performClick();
        AlertDialog picker = (AlertDialog) AppDriver.dialog();
        // The location tree appears after loading, so the test waits for a header row before
        // clicking its parent view and confirming.
        AppDriver.waitUntil(() -> picker.findViewById(R.id.node_header) != null);
        ((View) picker.findViewById(R.id.node_header).getParent()).performClick();
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("Hall", ((TextView) add.findViewById(R.id.auditLocation)).getText().toString());
        // Typing "Dri" matches the seeded Drill, and pick index 0 takes the first suggestion.
        MaintenanceJobTest.pick(add.findViewById(R.id.auditSearchinput), "Dri", 0);
        ListView found = add.findViewById(R.id.simpleRecordList);
        AppDriver.waitUntil(() -> found.getCount() == 1);
        ((EditText) add.findViewById(R.id.auditNote)).setText("Seen on shelf");
        // The action_help menu id is what saves here: the screen finishes, and the note must then
        // be on the server.
        add.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        AppDriver.waitUntil(add::isFinishing);
        assertTrue(call("audits/list", "").contains("\"asaud_note\":\"Seen on shelf\""));
        // The new audit is looked up as id 1, the first audit this test's server holds.
        assertEquals("Drill", ((Pelvazo) audits.collectAssetsByAudit(1).get(0)).getPelvazo_name());
    }

    @Test
    public void removeAnAuditedAssetThenDeleteTheAudit() throws Exception {
        seed("audits", "{\"_id\":0,\"asauh_name\":\"Year end\",\"asauh_cltc\":1}");
        // The item points at audit 1, asset 1 and location 1, so the list shows it under audit 1
        // from the start.
        seed("audits/items", "{\"_id\":0,\"asaud_auhc\":1,\"asaud_ascd\":1,\"asaud_lcod\":1,\"asaud_cltc\":1}");
        ActivityAsauhList audits = signInAndOpenAudits();
        assertEquals(1, audits.collectAssetsByAudit(1).size());

        // Passing the DELETE action string makes showAuditDetails open a confirmation, and its
        // positive button removes the item locally and on the server.
        audits.showAuditDetails(audits.adapterHelper.getAsaudByAuhc(1).get(0), "com.assetmgr.DELETE");
        AlertDialog remove = (AlertDialog) AppDriver.dialog();
        remove.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> audits.collectAssetsByAudit(1).isEmpty());
        assertTrue(call("audits/list", "").contains("\"asaudItems\":[]"));

        GridView grid = audits.findViewById(R.id.asset_grid);
        AppDriver.waitUntil(() -> grid.getCount() == 1);
        shadowOf(grid).performItemClick(0);
        // Menu item 2 deletes the whole audit after a second confirmation; the grid empties and
        // the server's items array becomes [].
        shadowOf((AlertDialog) AppDriver.dialog()).clickOnItem(2);
        ((AlertDialog) AppDriver.dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> grid.getCount() == 0);
        assertTrue(call("audits/list", "").contains("\"items\":[]"));
    }

    @Test
    public void editAnAuditedAssetWhoseLocationIsGone() throws Exception {
        seed("audits", "{\"_id\":0,\"asauh_name\":\"Year end\",\"asauh_cltc\":1}");
        // Location 9 was never seeded, so the edit dialog must still open and show the stored note
        // when its location is missing.
        seed("audits/items", "{\"_id\":0,\"asaud_auhc\":1,\"asaud_ascd\":1,\"asaud_lcod\":9,\"asaud_cltc\":1,\"asaud_note\":\"Shelf\"}");
        ActivityAsauhList audits = signInAndOpenAudits();
        audits.showAuditDetails(audits.adapterHelper.getAsaudByAuhc(1).get(0), "com.assetmgr.EDIT");
        AlertDialog edit = (AlertDialog) AppDriver.dialog();
        assertEquals("Shelf", ((TextView) edit.findViewById(R.id.auditNote)).getText().toString());
    }

    @Test
    public void aScannedBarcodeAddsItsAsset() throws Exception {
        seed("assets", "{\"_id\":0,\"pelvazo_cltc\":1,\"pelvazo_name\":\"Saw\",\"pelvazo_ext1\":\"TAG-77\"}");
        seed("audits", "{\"_id\":0,\"asauh_name\":\"Year end\",\"asauh_cltc\":1}");
        // The field definition marks pelvazo_ext1 as a used Barcode field named Tag, which lets a
        // scanned value be matched against that column.
        call("fields/update", ""
                + "&forWhich=asset&fields=" + URLEncoder.encode("{\"_id\":2,\"asfld_tabl\":\"pelvazo\",\"asfld_code\":"
                + "\"pelvazo_ext1\",\"asfld_iuse\":\"Y\",\"asfld_nnam\":\"Tag\",\"asfld_type\":\"Barcode\"}", "UTF-8"));
        ActivityAsauhList audits = signInAndOpenAudits();
        GridView grid = audits.findViewById(R.id.asset_grid);
        AppDriver.waitUntil(() -> grid.getCount() == 1);
        shadowOf(grid).performItemClick(0);
        shadowOf((AlertDialog) AppDriver.dialog()).clickOnItem(3);
        ActivityAuditAddAssets add = AppDriver.start(ActivityAuditAddAssets.class, AppDriver.nextStarted(audits));

        add.findViewById(R.id.clearFilterPhoto).performClick();
        // Clearing the photo filter launches the scanner, and nextStarted takes that intent off
        // the queue; the scan result is then handed straight to onActivityResult.
        AppDriver.nextStarted(add);
        add.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TAG-77"));
        ListView found = add.findViewById(R.id.simpleRecordList);
        AppDriver.waitUntil(() -> found.getCount() == 1);
        // TAG-77 sits only on the second asset, so the single match is Saw and not Drill.
        assertEquals("Saw", ((Pelvazo) found.getItemAtPosition(0)).getPelvazo_name());
    }
}
