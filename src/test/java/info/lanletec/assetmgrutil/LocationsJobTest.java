/*
 * Drives the location screens end to end through Robolectric against the server set up by
 * ServerJobTestBase, reusing the find, tap and server-row helpers of CategoriesJobTest. The first
 * test creates two locations through the list's add menu and details form, links the second to the
 * first with the parent picker, and checks the server's rows and the local DAO. It then follows
 * the grid into the sub-location list, scans a bar code there and deletes the child. The second
 * test seeds a location and an asset, asks for labels, and checks the HTML page the print shadow
 * captured.
 */
package info.lanletec.assetmgrutil;

import static info.lanletec.assetmgrutil.CategoriesJobTest.chooseOption;
import static info.lanletec.assetmgrutil.CategoriesJobTest.clickText;
import static info.lanletec.assetmgrutil.CategoriesJobTest.findText;
import static info.lanletec.assetmgrutil.CategoriesJobTest.serverRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import info.lanletec.dbutils.asloc.vo.Asloc;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Locations: the grid, the form with address, country, coordinates and parent, sub-locations, scan, delete. */
public class LocationsJobTest extends ServerJobTestBase {

    /**
     * Sets a text box on the activity by view id; an id that is not an EditText fails with a
     * ClassCastException.
     */
    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Intent of the most recent add. It is kept so the list can later be handed RESULT_OK for it,
     * after which the test waits for the grid to show the new row.
     */
    private Intent form;

    /**
     * Taps the list's add menu item and starts the details activity from the intent that tap
     * launched, then types the name; the caller fills the other fields and closes the form.
     */
    private ActivityAslocDetails newLocation(ActivityAslocList list, String name) throws Exception {
        shadowOf(list).clickMenuItem(R.id.action_asset_location_add);
        form = AppDriver.nextStarted(list);
        ActivityAslocDetails details = AppDriver.start(ActivityAslocDetails.class, form);
        text(details, R.id.location_name_box, name);
        return details;
    }

    @Test
    public void createWithAddressAndParentOpenSubLocationsScanAndDelete() throws Exception {
        // The list is started with the intent that CategoriesJobTest.openCard returns for the
        // R.string.asloc card.
        ActivityAslocList list = AppDriver.start(ActivityAslocList.class, CategoriesJobTest.openCard(R.string.asloc));
        ActivityAslocDetails details = newLocation(list, "Head office");
        text(details, R.id.address_line_1, "1 Main Street");
        text(details, R.id.city, "Dublin");
        text(details, R.id.zip_code, "D01");
        text(details, R.id.latitude, "53.35");
        text(details, R.id.longitude, "-6.26");
        Spinner country = details.findViewById(R.id.country_code);
        // The spinner's items are country names, so this selects the row equal to Ireland; with no
        // such row nothing is selected and the wait below is never met.
        for (int i = 0; i < country.getCount(); i++) {
            if (country.getItemAtPosition(i).equals("Ireland")) {
                country.setSelection(i);
            }
        }
        // The selection reaches the activity asynchronously, so the test waits for its countryCode
        // field before closing the form.
        AppDriver.waitUntil(() -> "Ireland".equals(details.countryCode));
        // Clicking action_help closes the form; waiting for isFinishing keeps the next add from
        // starting before this one is done.
        shadowOf(details).clickMenuItem(R.id.action_help);
        AppDriver.waitUntil(details::isFinishing);

        ActivityAslocDetails room = newLocation(list, "Store room");
        text(room, R.id.bar_code, "LOC-7");
        room.findViewById(R.id.parent_location).performClick();
        // The parent picker fills its list after it opens, so the test waits for the Head office
        // entry, taps it, then confirms with the positive button.
        Dialog picker = AppDriver.dialog();
        AppDriver.waitUntil(() -> findText(picker.getWindow().getDecorView(), "Head office") != null);
        clickText(picker.getWindow().getDecorView(), "Head office");
        ((AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(room).clickMenuItem(R.id.action_help);
        AppDriver.waitUntil(room::isFinishing);

        // The assertions take index 0 as Head office and index 1 as Store room, in the order they
        // were added.
        JSONObject office = serverRows(driver, list, "locations").getJSONObject(0);
        assertEquals("1 Main Street", office.getString("asloc_add1"));
        // the address lines left untyped are saved empty
        assertEquals("", office.getString("asloc_add2"));
        assertEquals("", serverRows(driver, list, "locations").getJSONObject(1).getString("asloc_add1"));
        assertEquals("Ireland", office.getString("asloc_cntn"));
        assertEquals("53.35", office.getString("asloc_latt"));
        // Store room was given Head office as parent and reads 1 here; the DAO lookup below finds
        // it locally by the same value.
        assertEquals(1, serverRows(driver, list, "locations").getJSONObject(1).getInt("asloc_lcod"));
        Asloc stored = (Asloc) list.locationDao.findByLcod(1).get(0);
        assertEquals("Store room", stored.getAsloc_name());

        // The list learns of the add only now, after both forms are saved; its grid then holds
        // just Head office, and Store room appears only in the sub-list opened from it.
        shadowOf(list).receiveResult(form, Activity.RESULT_OK, null);
        GridView grid = list.findViewById(R.id.asset_grid);
        AppDriver.waitUntil(() -> grid.getCount() == 1 && findText(grid, "Head office") != null);
        // The title_new_asset_at_asloc option on the first grid item starts another
        // ActivityAslocList, which shows Store room.
        chooseOption(grid, 0, list.getString(R.string.title_new_asset_at_asloc));
        Intent sub = AppDriver.nextStarted(list);
        ActivityAslocList subList = AppDriver.start(ActivityAslocList.class, sub);
        GridView subGrid = subList.findViewById(R.id.asset_grid);
        AppDriver.waitUntil(() -> subGrid.getCount() == 1 && findText(subGrid, "Store room") != null);

        subList.findViewById(R.id.tab_img_scan_barcode).performClick();
        Intent scan = AppDriver.nextStarted(subList);
        // LOC-7 is Store room's bar code, returned through the SCAN_RESULT extra; no assets are
        // there, so the toast reads msg_no_assets_here.
        shadowOf(subList).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "LOC-7"));
        assertEquals(subList.getString(R.string.msg_no_assets_here), ShadowToast.getTextOfLatestToast());

        // Deleting Store room from the sub-list and confirming empties that grid, leaves one
        // location on the server and none locally with lcod 1.
        chooseOption(subGrid, 0, list.getString(R.string.title_delete_asloc));
        ((AlertDialog) AppDriver.dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> subGrid.getCount() == 0);
        assertEquals(1, serverRows(driver, list, "locations").length());
        assertTrue(list.locationDao.findByLcod(1).isEmpty());
    }

    @Test
    @Config(shadows = PrintShadows.PrintedPage.class)
    public void printTheLabelsOfTheAssetsHere() throws Exception {
        // The page is a static field on the shadow, so it is cleared first so the wait below sees
        // only this test's print.
        PrintShadows.PrintedPage.page = null;
        barcodeField();
        // One location named Hall and one asset Saw whose pelvazo_ext1 is TAG-77; the page must
        // show both.
        seed("locations", "{\"_id\":0,\"asloc_name\":\"Hall\",\"asloc_lcod\":0,\"asloc_cltc\":1}");
        seed("assets", "{\"_id\":0,\"pelvazo_cltc\":1,\"pelvazo_name\":\"Saw\",\"pelvazo_lcod\":1,\"pelvazo_ext1\":\"TAG-77\"}");
        ActivityAslocList list = AppDriver.start(ActivityAslocList.class, CategoriesJobTest.openCard(R.string.asloc));
        GridView grid = list.findViewById(R.id.asset_grid);
        AppDriver.waitUntil(() -> grid.getCount() == 1);
        // Choosing title_print_label and confirming hands the page to the print shadow
        // asynchronously, hence the wait on page.
        chooseOption(grid, 0, list.getString(R.string.title_print_label));
        ((AlertDialog) AppDriver.dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> PrintShadows.PrintedPage.page != null);
        String page = PrintShadows.PrintedPage.page;
        assertTrue(page.contains("Hall</h3>"));
        // After the asset's name comes a barcode block labelled Tag with an inline PNG whose alt
        // is CODE_128; only this prefix is checked, not the image bytes.
        assertTrue(page.contains("<div>Saw</div><div class='barcode'><span>Tag</span><br><img alt='CODE_128' src='data:image/png;base64,"));
        assertTrue(page.contains("<span>TAG-77</span>"));
    }
}
