/*
 * Drives the asset-list screens against a local server. Data reaches the server either through raw
 * HTTP form posts (post, assetOnServer) or through seed, and the app's sync or list screen then
 * brings it in. Each test works through the list grid's options, the list dialog or the add-assets
 * screen, then checks both the local repository and the server rows. vanStock seeds a list named
 * Van stock with assets, opens the lists card and picks one option, leaving the dialog or intent
 * that follows to the caller.
 */
package info.lanletec.assetmgrutil;

import static info.lanletec.assetmgrutil.CategoriesJobTest.chooseOption;
import static info.lanletec.assetmgrutil.CategoriesJobTest.findText;
import static info.lanletec.assetmgrutil.CategoriesJobTest.serverRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Lists: the list dialog (create, edit), adding assets found by search, clearing and deleting a list. */
public class ListsJobTest extends ServerJobTestBase {

    /**
     * Posts a form body to the server's port on the local host and parses the reply as JSON;
     * setDoOutput makes the connection send a POST body.
     */
    private JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + driver.server.port()
                + "/api.vendor.example/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // For an error status, getInputStream throws, so a refused post fails the test.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** An asset stored on the server by another device, which the first sync brings in. */
    private void assetOnServer(String name) throws Exception {
        // The sign-in reply nests the token under response.
        String token = post("signin", "emad=" + AppDriver.EMAIL + "&pass=" + AppDriver.PASSWORD)
                .getJSONObject("response").getString("token");
        // The asset JSON is URL-encoded as the assets value, for client c-0001, the uid
        // HomeJobTest also posts to.
        post("assetmgr/v1/clients/c-0001/assets/insert", "auth_token=" + token + "&assets="
                + URLEncoder.encode("{\"pelvazo_name\":\"" + name + "\",\"pelvazo_cltc\":1}", "UTF-8"));
    }

    private static EditText field(Dialog dialog, int index) {
        // Form boxes are found by index: the custom view's first child holds a group whose
        // children 0 and 1 are used as the name and description.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        return (EditText) ((ViewGroup) ((ViewGroup) form).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void createAddAssetsBySearchClearEditAndDelete() throws Exception {
        // Stored before the app starts, so the first sync brings it in for the search below.
        assetOnServer("Cordless drill");
        ActivityAslstList lists = AppDriver.start(ActivityAslstList.class, CategoriesJobTest.openCard(R.string.aslst));
        shadowOf(lists).clickMenuItem(R.id.action_asset_list_add);
        AlertDialog form = (AlertDialog) AppDriver.dialog();
        field(form, 0).setText("Van stock");
        field(form, 1).setText("Tools in the van");
        form.getButton(Dialog.BUTTON_POSITIVE).performClick();
        GridView grid = lists.findViewById(R.id.assetGridView);
        // Waits until the dialog has closed and the new list shows in the grid.
        AppDriver.waitUntil(() -> !form.isShowing() && findText(grid, "Van stock") != null);
        JSONObject saved = serverRows(driver, lists, "lists").getJSONObject(0);
        assertEquals("Tools in the van", saved.getString("aslst_desc"));
        // The repository holds one row under id 1, the first list created.
        assertEquals(1, lists.listRepo.findById(1).size());

        // The option labelled view on the first grid entry starts the add-assets screen.
        chooseOption(grid, 0, lists.getString(R.string.view));
        ActivityAslstAddAssets add = AppDriver.start(ActivityAslstAddAssets.class, AppDriver.nextStarted(lists));
        TextView search = add.findViewById(R.id.edit_text_search);
        search.setText("drill");
        // Enter is sent as a down event and then an up event, as a key press would deliver it, to
        // run the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ListView found = add.findViewById(R.id.pelvazo_grid);
        // Only Cordless drill matches drill.
        AppDriver.waitUntil(() -> found.getCount() == 1);
        // After the action_help item is clicked, the test waits for list 1 to hold one asset, then
        // checks the server has one item.
        shadowOf(add).clickMenuItem(R.id.action_help);
        AppDriver.waitUntil(() -> lists.getAssetsForList(1).size() == 1);
        assertEquals(1, serverRows(driver, lists, "lists/items").length());

        // The option with this label, once its dialog is confirmed, empties the list while the
        // list itself remains.
        chooseOption(grid, 0, lists.getString(R.string.label_printer_print_asset));
        ((AlertDialog) AppDriver.dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> lists.getAssetsForList(1).isEmpty());
        assertEquals(0, serverRows(driver, lists, "lists/items").length());

        // Only the name is changed; the server row then carries the new name.
        chooseOption(grid, 0, lists.getString(R.string.edit));
        AlertDialog edit = (AlertDialog) AppDriver.dialog();
        field(edit, 0).setText("Van 2 stock");
        edit.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> findText(grid, "Van 2 stock") != null);
        assertEquals("Van 2 stock", serverRows(driver, lists, "lists").getJSONObject(0).getString("aslst_name"));

        // The option with this label, once confirmed, removes the list from the grid, the server
        // and the repository.
        chooseOption(grid, 0, lists.getString(R.string.title_print_info_label_asset_details));
        ((AlertDialog) AppDriver.dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> grid.getCount() == 0);
        assertEquals(0, serverRows(driver, lists, "lists").length());
        assertTrue(lists.listRepo.findById(1).isEmpty());
    }

    @Test
    public void dialogRefusesAListWithoutAName() throws Exception {
        ActivityAslstList lists = AppDriver.start(ActivityAslstList.class, CategoriesJobTest.openCard(R.string.aslst));
        shadowOf(lists).clickMenuItem(R.id.action_asset_list_add);
        AlertDialog form = (AlertDialog) AppDriver.dialog();
        // Saving with an empty name shows the toast, keeps the dialog open and leaves the server
        // without lists.
        form.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(lists.getString(R.string.msg_name_required), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        assertEquals(0, serverRows(driver, lists, "lists").length());
    }

    /** Stores the assets and the list "Van stock" (holding the first asset or not), signs in and picks the list's option. */
    private ActivityAslstList vanStock(int option, boolean holdsFirst, String... assets) throws Exception {
        // Each asset gets pelvazo_ext1 set to TAG- plus its name, which the label print shows; for
        // example, Drill gets TAG-Drill.
        for (String name : assets) {
            seed("assets", "{\"_id\":0,\"pelvazo_cltc\":1,\"pelvazo_name\":\"" + name
                    + "\",\"pelvazo_ext1\":\"TAG-" + name + "\"}");
        }
        seed("lists", "{\"_id\":0,\"aslst_name\":\"Van stock\",\"aslst_cltc\":1}");
        // The item links list 1 to asset 1, the first asset seeded.
        if (holdsFirst) {
            seed("lists/items", "{\"_id\":0,\"aslsi_lstc\":1,\"aslsi_ascd\":1,\"aslsi_cltc\":1}");
        }
        ActivityAslstList lists = AppDriver.start(ActivityAslstList.class, CategoriesJobTest.openCard(R.string.aslst));
        GridView grid = lists.findViewById(R.id.assetGridView);
        // One grid entry means the list has loaded before an option is picked.
        AppDriver.waitUntil(() -> grid.getCount() == 1);
        chooseOption(grid, 0, lists.getString(option));
        return lists;
    }

    @Test
    public void aListWhoseAssetValueHasADecimalCommaStillShowsItsTotals() throws Exception {
        // The value 12,5 uses a comma as its decimal mark; the list's total line must still
        // appear.
        seed("assets", "{\"_id\":0,\"pelvazo_cltc\":1,\"pelvazo_name\":\"Drill\",\"pelvazo_valu\":\"12,5\"}");
        seed("lists", "{\"_id\":0,\"aslst_name\":\"Van stock\",\"aslst_cltc\":1}");
        seed("lists/items", "{\"_id\":0,\"aslsi_lstc\":1,\"aslsi_ascd\":1,\"aslsi_cltc\":1}");
        ActivityAslstList lists = AppDriver.start(ActivityAslstList.class, CategoriesJobTest.openCard(R.string.aslst));
        GridView grid = lists.findViewById(R.id.assetGridView);
        AppDriver.waitUntil(() -> findText(grid, "Van stock") != null);
        assertTrue(findText(grid, "Total assets: 1") != null);
    }

    @Test
    public void anAssetPutOnAListElsewhereComesInWithThePullToRefresh() throws Exception {
        seed("assets", "{\"_id\":0,\"pelvazo_cltc\":1,\"pelvazo_name\":\"Drill\"}");
        seed("lists", "{\"_id\":0,\"aslst_name\":\"Van stock\",\"aslst_cltc\":1}");
        ActivityMainn home = AppDriver.signInAndSync();
        // Another device adds the asset to the list; the list's header is not changed.
        seed("lists/items", "{\"_id\":0,\"aslsi_lstc\":1,\"aslsi_ascd\":1,\"aslsi_cltc\":1}");
        // After the refresh, the local aslsi table holds one item pointing at asset 1.
        HomeJobTest.pullToRefresh(home);
        assertEquals(List.of("1"), HomeJobTest.local("aslsi", "aslsi_ascd"));
    }

    @Test
    public void addAssetsByScanDropOneAndSave() throws Exception {
        ActivityAslstList lists = vanStock(R.string.view, false, "Drill", "Saw");
        ActivityAslstAddAssets add = AppDriver.start(ActivityAslstAddAssets.class, AppDriver.nextStarted(lists));
        ListView pending = add.findViewById(R.id.pelvazo_grid);
        // Each scan returns an id as SCAN_RESULT, so after scanning 1 and then 2 the pending list
        // holds one entry, then two.
        for (String id : new String[] {"1", "2"}) {
            add.findViewById(R.id.aslst_scan_icon).performClick();
            // The scanner itself is not run; its result is handed back as though it had returned
            // RESULT_OK.
            shadowOf(add).receiveResult(AppDriver.nextStarted(add), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", id));
            AppDriver.waitUntil(() -> pending.getCount() == Integer.parseInt(id));
        }
        // The menu button on the second pending row drops Saw, so only Drill, id 1, is saved.
        pending.getChildAt(1).findViewById(R.id.menuButton).performClick();
        AppDriver.waitUntil(() -> pending.getCount() == 1);
        shadowOf(add).clickMenuItem(R.id.action_help);
        AppDriver.waitUntil(() -> lists.getAssetsForList(1).size() == 1);
        assertEquals(1, serverRows(driver, lists, "lists/items").getJSONObject(0).getInt("aslsi_ascd"));
    }

    @Test
    public void removeOneAssetFromTheList() throws Exception {
        // With Drill on the list, the chosen option starts an asset list showing the list's one
        // asset.
        ActivityAslstList lists = vanStock(R.string.signatures, true, "Drill");
        ActivityAssetList assets = AppDriver.start(ActivityAssetList.class, AppDriver.nextStarted(lists));
        GridView found = assets.findViewById(R.id.gridView1);
        AppDriver.waitUntil(() -> found.getCount() == 1);
        chooseOption(found, 0, lists.getString(R.string.stac_printListItem_menu));
        AlertDialog from = (AlertDialog) AppDriver.dialog();
        // Choosing the first entry of the dialog's list takes the asset off the list, locally and
        // on the server.
        shadowOf((ListView) from.findViewById(R.id.lvItemsList)).performItemClick(0);
        AppDriver.waitUntil(() -> lists.getAssetsForList(1).isEmpty());
        assertEquals(0, serverRows(driver, lists, "lists/items").length());
    }

    @Test
    @Config(shadows = PrintShadows.PrintedPage.class)
    public void printTheLabelsOfTheList() throws Exception {
        // The page is static and outlives each test, so it is cleared first; the wait below then
        // sees only this test's page.
        PrintShadows.PrintedPage.page = null;
        barcodeField();
        // Only Drill is on the list, so Saw must not appear on the printed page.
        vanStock(R.string.title_print_label_assets, true, "Drill", "Saw");
        ((AlertDialog) AppDriver.dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> PrintShadows.PrintedPage.page != null);
        String page = PrintShadows.PrintedPage.page;
        assertTrue(page.contains("Van stock</h3>"));
        // Each label holds the asset name, a CODE_128 barcode as an inline PNG, and the tag value
        // under the field name Tag.
        assertTrue(page.contains("<div>Drill</div><div class='barcode'><span>Tag</span><br><img alt='CODE_128' src='data:image/png;base64,"));
        assertTrue(page.contains("<span>TAG-Drill</span>") && !page.contains("Saw"));
    }
}
