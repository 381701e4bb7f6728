/*
 * Exercises the maintenance record screens against the server set up by ServerJobTestBase. Before
 * each test it seeds data with a custom maintenance field named Technician of type Text. Static
 * helpers open the full list from the dashboard's recents link, open the add form from that list
 * and pick an asset from an autocomplete. Each test drives the form or list, then checks the local
 * AsmtlDao, the grid and what the server's maintenance/list call returns. The tests cover creating
 * a record, refusing one without a date, searching then deleting, and editing a cost.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import app.assetmgr.DateFormats;
import db.asmtl.AsmtlDao;
import info.lanletec.dbutils.asmtl.vo.Asmtl;

/** The maintenance job from the dashboard against the stand-in server. */
public class MaintenanceJobTest extends ServerJobTestBase {

    @Before
    public void setUp() throws Exception {
        // Every test starts from this seed; the create test fills the resulting field through the
        // view tag value_asmtl_ext0.
        seedDrillWithMaintenanceField("Technician", "Text");
    }

    /** Types into an autocomplete field and taps a row of the suggestions it shows. */
    static void pick(AutoCompleteTextView field, String typed, int row) throws InterruptedException {
        // The adapter fills in after setText, so the wait holds until it has more entries than the
        // row index.
        field.setText(typed);
        AppDriver.waitUntil(() -> field.getAdapter().getCount() > row);
        // No dropdown view is taken from the field; a new ListView on the same adapter supplies
        // the parent and item id the field's click listener is called with.
        ListView shown = new ListView(field.getContext());
        shown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(shown, null, row, shown.getItemIdAtPosition(row));
    }

    /** Dashboard → "more" of the recent maintenance: all maintenance records. */
    static ActivityAsmtlList openList(ActivityMainn home) throws InterruptedException {
        // The recents "more" link starts ActivityAsmtlList, which is then started from the intent
        // the dashboard launched.
        home.findViewById(R.id.textview_recents_more).performClick();
        return AppDriver.start(ActivityAsmtlList.class, AppDriver.nextStarted(home));
    }

    /** The list → Add: the new-maintenance form. */
    static ActivityAsmtlDetails newForm(ActivityMainn home, ActivityAsmtlList[] list) throws InterruptedException {
        // list is a one-slot array used as an out parameter, so callers get the list activity as
        // well as the returned form.
        list[0] = openList(home);
        list[0].onOptionsItemSelected(new RoboMenuItem(R.id.action_item_add_general));
        return AppDriver.start(ActivityAsmtlDetails.class, AppDriver.nextStarted(list[0]));
    }

    @Test
    public void createMaintenanceShowsInTheListAndReachesTheServer() throws Exception {
        // The slot receives the list so the form's result can be delivered to it after saving.
        ActivityAsmtlList[] list = new ActivityAsmtlList[1];
        ActivityAsmtlDetails form = newForm(AppDriver.signInAndSync(), list);
        // Row 0 of the suggestions for Dri is the asset later stored as code 1.
        pick(form.findViewById(R.id.maintainAssetText), "Dri", 0);
        ((EditText) form.findViewById(R.id.costText)).setText("120.50");
        // The date is written with the app's own longDayDateFormat so the form can read it back;
        // the same day is typed as the expiry date.
        String day = DateFormats.longDayDateFormat.format(new Date());
        ((EditText) form.findViewById(R.id.dateText)).setText(day);
        ((EditText) form.findViewById(R.id.timeText)).setText("14:05");
        ((EditText) form.findViewById(R.id.descriptionText)).setText("Oil change");
        ((EditText) form.findViewById(R.id.expiryDateText)).setText(day);
        ((EditText) form.findViewById(R.id.formWrapper).findViewWithTag("value_asmtl_ext0")).setText("Sam");
        // action_help closes the form; the test waits for isFinishing before reading the database.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        AppDriver.waitUntil(form::isFinishing);

        Asmtl saved = (Asmtl) new AsmtlDao(form).getAll().get(0);
        assertEquals(1, saved.getAsmtl_ascd());
        // The typed 14:05 is stored as T140500: a T, then hours, minutes and seconds.
        assertEquals("T140500", saved.getAsmtl_time());
        assertEquals(saved.getAsmtl_date(), saved.getAsmtl_expd());
        assertEquals("Sam", saved.getAsmtl_ext0());
        assertTrue(call("maintenance/list", "").contains("\"asmtl_desc\":\"Oil change\""));
        // The form's result code and intent are passed to the list by hand with request code 15,
        // after which the grid shows the one record.
        list[0].onActivityResult(15, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        GridView grid = list[0].findViewById(R.id.gridView);
        AppDriver.waitUntil(() -> grid.getCount() == 1);
    }

    @Test
    public void aMaintenanceWithoutADateIsNotSaved() throws Exception {
        ActivityAsmtlDetails form = newForm(AppDriver.signInAndSync(), new ActivityAsmtlList[1]);
        pick(form.findViewById(R.id.maintainAssetText), "Dri", 0);
        ((EditText) form.findViewById(R.id.timeText)).setText("14:05");
        // Without a date the form shows a toast, stays open and stores nothing; idling the main
        // looper lets the toast post.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Date is required...", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(new AsmtlDao(form).getAll().isEmpty());
    }

    @Test
    public void searchByAssetNameThenDeleteTheFoundRecord() throws Exception {
        // Two records point at asset codes 1 and 2, and an asset named Saw is added next to the
        // seeded one.
        seed("assets", "{\"_id\":0,\"pelvazo_cltc\":1,\"pelvazo_name\":\"Saw\"}");
        seed("maintenance", "{\"_id\":0,\"asmtl_ascd\":1,\"asmtl_desc\":\"Oil change\",\"asmtl_date\":\"20261201\",\"asmtl_cltc\":1}");
        seed("maintenance", "{\"_id\":0,\"asmtl_ascd\":2,\"asmtl_desc\":\"New blade\",\"asmtl_date\":\"20261202\",\"asmtl_cltc\":1}");
        ActivityAsmtlList list = openList(AppDriver.signInAndSync());
        GridView grid = list.findViewById(R.id.gridView);
        AppDriver.waitUntil(() -> grid.getCount() == 2);

        // The query saw leaves only New blade, whose asset code is 2, so the search matches on the
        // asset's name and not on the description.
        list.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "saw"));
        AppDriver.waitUntil(() -> grid.getCount() == 1);
        assertEquals("New blade", ((Asmtl) grid.getItemAtPosition(0)).getAsmtl_desc());
        // The long click starts the action mode; confirmDelete is then called directly with 1 and
        // that mode, and the dialog's positive button confirms.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        list.confirmDelete(1, list.getActionMode());
        ((AlertDialog) AppDriver.dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> grid.getCount() == 0);
        // One record stays locally, and the server's list shows the removed record with _id 2 in
        // its deleted array.
        assertEquals(1, new AsmtlDao(list).getAll().size());
        assertTrue(call("maintenance/list", "").contains("\"deleted\":[{\"_id\":2"));
    }

    @Test
    public void editTheCostOfARecordFromItsDetails() throws Exception {
        // The seeded record starts with cost 10 so the edit to 25 is visible.
        seed("maintenance", "{\"_id\":0,\"asmtl_ascd\":1,\"asmtl_desc\":\"Oil change\",\"asmtl_cost\":\"10\","
                + "\"asmtl_date\":\"20261201\",\"asmtl_time\":\"T090000\",\"asmtl_cltc\":1,\"asmtl_vrsn\":1}");
        ActivityAsmtlList list = openList(AppDriver.signInAndSync());
        GridView grid = list.findViewById(R.id.gridView);
        AppDriver.waitUntil(() -> grid.getCount() == 1);
        // Tapping the row opens a dialog; its section_add_button starts the details form for that
        // record, prefilled as the description check shows.
        shadowOf(grid).performItemClick(0);
        AppDriver.dialog().findViewById(R.id.section_add_button).performClick();
        ActivityAsmtlDetails form = AppDriver.start(ActivityAsmtlDetails.class, AppDriver.nextStarted(list));
        assertEquals("Oil change", ((EditText) form.findViewById(R.id.descriptionText)).getText().toString());
        ((EditText) form.findViewById(R.id.costText)).setText("25");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        AppDriver.waitUntil(form::isFinishing);

        // The new cost is both stored locally and returned by the server.
        assertEquals("25", ((Asmtl) new AsmtlDao(form).getAll().get(0)).getAsmtl_cost());
        assertTrue(call("maintenance/list", "").contains("\"asmtl_cost\":\"25\""));
    }
}
