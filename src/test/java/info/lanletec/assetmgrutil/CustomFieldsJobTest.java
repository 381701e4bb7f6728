/*
 * Drives the asset-fields screen, reached from the navigation drawer, against a local server.
 * Before each test, two text fields are stored on the server through its update call. The app then
 * signs in and syncs, and assetFields waits for the grid to show both rows. editFirst fills the
 * first row's dialog and saves it. One test checks that a save reaches both the server's field
 * list and the local field list; the other checks that a drop-down with no values is refused and
 * that a search intent narrows the grid by name.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import info.lanletec.dbutils.asfld.vo.Asfld;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The custom field job from the drawer against the stand-in server. */
public class CustomFieldsJobTest extends ServerJobTestBase {

    /**
     * Runs before each test, so the server holds both fields before the app signs in and syncs,
     * and the grid in each test waits for exactly two rows.
     */
    @Before
    public void setUp() throws Exception {
        // Field 0 gets id 1, code pelvazo_ext0 and rank 1; field 1 gets id 2, code pelvazo_ext1
        // and rank 2.
        field(0, "Serial", "1");
        field(1, "Warranty", "2");
    }

    /** An asset field as the client's administrator set it up on the service. */
    private void field(int n, String name, String rank) throws Exception {
        // The JSON is built by hand and URL-encoded as the fields value. Each field starts
        // inactive (asfld_iuse N), renamable, of type Text, with an empty value list, so a test
        // can see each of these change after an edit.
        call("fields/update", ""
                + "&forWhich=asset&fields=" + URLEncoder.encode("{\"_id\":" + (n + 1) + ",\"asfld_tabl\":\"pelvazo\","
                + "\"asfld_code\":\"pelvazo_ext" + n + "\",\"asfld_name\":\"Extra " + n + "\",\"asfld_iuse\":\"N\","
                + "\"asfld_chgn\":\"Y\",\"asfld_nnam\":\"" + name + "\",\"asfld_type\":\"Text\",\"asfld_vlst\":\"\","
                + "\"asfld_rank\":\"" + rank + "\"}", "UTF-8"));
    }

    /** Drawer → custom fields: the asset fields' grid once it shows its rows. */
    static GridView assetFields(ActivityAsfldList[] list, int rows) throws InterruptedException {
        // Signing in and syncing pulls the two fields from setUp into the local database before
        // the list screen opens.
        ActivityMainn home = AppDriver.signInAndSync();
        // Selecting the drawer item makes home start the field list; nextStarted then hands back
        // that intent.
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_menu_items_edit_fields));
        // The started activity goes into slot 0 of the caller's array, because the method itself
        // returns only the grid.
        list[0] = AppDriver.start(ActivityAsfldList.class, AppDriver.nextStarted(home));
        GridView grid = list[0].findViewById(R.id.items_grid);
        // The grid fills asynchronously, so this blocks until its child count equals rows.
        AppDriver.waitUntil(() -> grid.getChildCount() == rows);
        return grid;
    }

    /** Taps the first field and fills its dialog: active, rank, name, type (by position) and values. */
    static AlertDialog editFirst(GridView grid, String name, int type, String values) throws InterruptedException {
        // Clicking the first grid child opens the edit dialog for the field in that row.
        grid.getChildAt(0).performClick();
        AlertDialog edit = (AlertDialog) AppDriver.dialog();
        // The form is reached by index two levels below the dialog's custom view; its children 0,
        // 2, 4 and 6 are used as the switch-and-rank row, name, type spinner and values. A layout
        // change that moves these views breaks the casts below.
        ViewGroup form = (ViewGroup) ((ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        // In this row, child 0 is the active switch and child 2 the rank box, which is set to 3.
        ViewGroup row = (ViewGroup) form.getChildAt(0);
        ((SwitchCompat) row.getChildAt(0)).setChecked(true);
        ((EditText) row.getChildAt(2)).setText("3");
        ((EditText) form.getChildAt(2)).setText(name);
        ((Spinner) form.getChildAt(4)).setSelection(type);
        ((EditText) form.getChildAt(6)).setText(values);
        // The positive button runs the dialog's check and save; the dialog is returned so the
        // caller can see whether it closed.
        edit.getButton(Dialog.BUTTON_POSITIVE).performClick();
        return edit;
    }

    @Test
    public void editAFieldsNameTypeValuesRankAndActiveFlag() throws Exception {
        // A one-slot array lets assetFields hand back the activity it starts.
        ActivityAsfldList[] list = new ActivityAsfldList[1];
        // Spinner position 3 selects the type that the assertions below read back as Drop-down,
        // with the values Red,Blue.
        AlertDialog edit = editFirst(assetFields(list, 2), "Colour", 3, "Red,Blue");
        // The dialog closes only once the save is accepted, so waiting on it puts the server check
        // after the save.
        AppDriver.waitUntil(() -> !edit.isShowing());

        // The listing carries each field as an escaped JSON string, hence the backslashed quotes
        // below.
        String served = call("fields/list", "");
        // One contiguous run checks the switch turning asfld_iuse to Y, plus the new name, type,
        // values and rank 3.
        assertTrue(served.contains("\\\"asfld_iuse\\\":\\\"Y\\\",\\\"asfld_chgn\\\":\\\"Y\\\",\\\"asfld_nnam\\\":\\\"Colour\\\","
                + "\\\"asfld_type\\\":\\\"Drop-down\\\",\\\"asfld_vlst\\\":\\\"Red,Blue\\\",\\\"asfld_rank\\\":\\\"3\\\""));
        // Element 1 of the local list is the edited field here; its local copy holds the same name
        // and type that the server received.
        Asfld synced = (Asfld) list[0].loadFieldList("FIELD_PELVAZO").get(1);
        assertEquals("Colour", synced.getAsfld_nnam());
        assertEquals("Drop-down", synced.getAsfld_type());
    }

    @Test
    public void aDropDownWithoutValuesIsRefusedAndASearchFiltersByName() throws Exception {
        ActivityAsfldList[] list = new ActivityAsfldList[1];
        GridView grid = assetFields(list, 2);
        // Drop-down type with empty values: the toast appears and the dialog stays open.
        AlertDialog edit = editFirst(grid, "Colour", 3, "");
        assertEquals("Invalid drop-down values", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        // Cancelling closes the dialog without a save, which the Serial check at the end depends
        // on.
        edit.getButton(Dialog.BUTTON_NEGATIVE).performClick();

        // Delivers a search intent with the query Warr to the running activity.
        list[0].onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Warr"));
        // The grid is looked up on every poll. The wait passes once exactly one row shows and its
        // name is Warranty, which matches Warr while Serial does not.
        AppDriver.waitUntil(() -> {
            GridView filtered = list[0].findViewById(R.id.items_grid);
            return filtered.getChildCount() == 1
                    && "Warranty".equals(((TextView) filtered.getChildAt(0).findViewById(R.id.field_name)).getText().toString());
        });
        // The refused edit and the cancel left the first field's name unchanged on the server.
        assertTrue(call("fields/list", "").contains("\\\"asfld_nnam\\\":\\\"Serial\\\""));
    }
}
