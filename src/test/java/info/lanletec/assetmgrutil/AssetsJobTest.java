/*
 * Drives the asset screens as a user would. Each test starts from a home screen reached by signing
 * in and running the first sync. Records are seeded on the server through the home screen's own
 * upload and sync calls (store), so the local database holds what the server returned. The tests
 * then work through the search, list, details and action screens. They check the result in the
 * local assets table through PelvazoDao, in the intents the screens start, or in the views they
 * show. Most steps wait with AppDriver.waitUntil, which runs the main looper so background results
 * reach the screens.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import pelvazo.store.PelvazoDao;

/** The asset jobs, run from the home screen against the stand-in server. */
public class AssetsJobTest extends ServerJobTestBase {
    private ActivityMainn home;

    @Before
    public void setUp() throws Exception {
        // Every test gets its own sign-in and first sync, so it starts from the server's current
        // data.
        home = AppDriver.signInAndSync();
    }

    /** Stores a record on the server as the app posts one, then syncs its table into the local database. */
    private JSONObject store(String collection, android.os.Parcelable record, String table) throws Exception {
        JSONObject[] reply = new JSONObject[1];
        // The upload and the sync block, so they run on their own thread while waitUntil keeps the
        // main looper turning; the one-element array carries the reply back.
        new Thread(() -> {
            JSONObject r = home.buildUploadRequest(collection, record, true);
            // Only the named table is synced, bringing the record the server just stored into the
            // local database.
            home.syncData(table, false, false, false, false);
            reply[0] = r;
        }).start();
        // reply[0] is set only after the sync returns, so once it is set the local table already
        // holds the record.
        AppDriver.waitUntil(() -> reply[0] != null);
        // The response is the record as the server stored it, including the _id the server gave
        // it.
        return reply[0].getJSONObject("response");
    }

    private Pelvazo seedAsset(String name, String brand) throws Exception {
        return seedAsset(name, brand, 0, 0);
    }

    /** Stores an asset in the category and at the location (0: none). */
    private Pelvazo seedAsset(String name, String brand, int category, int location) throws Exception {
        Pelvazo asset = new Pelvazo();
        asset.setPelvazo_name(name);
        asset.setPelvazo_brnd(brand);
        // The barcode is "5", the name's length, then "001": "Saw" gives "53001", the code the
        // online lookup test searches for.
        asset.setPelvazo_brc1(brand == null ? null : "5" + name.length() + "001");
        asset.setPelvazo_ccod(category);
        asset.setPelvazo_lcod(location);
        asset.setPelvazo_vrsn(1);
        // The returned Pelvazo carries the server's id, which tests compare against intents and
        // local rows.
        return new Gson().fromJson(store("assets", asset, "Asset").toString(), Pelvazo.class);
    }

    private List<Pelvazo> local() throws Exception {
        // A new DAO on each call rereads the table, so polling loops see rows that change
        // meanwhile.
        return new PelvazoDao(home).getAll();
    }

    /** Home → search menu → the search screen. */
    private ActivityAssetSearch searchScreen() throws InterruptedException {
        // The menu item with id action_item_add_dots opens the search screen.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_add_dots));
        return AppDriver.start(ActivityAssetSearch.class, AppDriver.nextStarted(home));
    }

    /** Searches for the text and opens the asset list it gives. */
    private ActivityAssetList listOf(String text) throws InterruptedException {
        ActivityAssetSearch search = searchScreen();
        ((EditText) search.findViewById(R.id.inp_asset_search)).setText(text);
        search.findViewById(R.id.btn_search).performClick();
        ActivityAssetList list = AppDriver.start(ActivityAssetList.class, AppDriver.nextStarted(search));
        loaded(list);
        return list;
    }

    /** Taps the asset's row in the list and picks the named option. */
    private void option(ActivityAssetList list, int position, int label) throws InterruptedException {
        GridView grid = list.findViewById(R.id.gridView1);
        // A click with no view still reaches the grid's item listener, which opens the row's
        // options dialog.
        grid.performItemClick(null, position, 0);
        AlertDialog options = (AlertDialog) AppDriver.dialog();
        for (int i = 0; i < options.getListView().getCount(); i++) {
            // Options are matched by their label text from the resource, so the test does not
            // depend on where an option sits in the dialog.
            if (options.getListView().getItemAtPosition(i).equals(list.getString(label))) {
                shadowOf(options).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no option " + list.getString(label));
    }

    private static void save(ActivityAssetDetails form) throws InterruptedException {
        // The menu item with id action_help is the one that saves the form; waiting for
        // isFinishing confirms the save ran and closed the screen.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        AppDriver.waitUntil(form::isFinishing);
    }

    @Test
    public void searchListsTheMatchingAssetsInEachStyle() throws Exception {
        seedAsset("Drill A", null);
        seedAsset("Drill B", null);
        seedAsset("Saw", null);
        ActivityAssetList list = listOf("Drill");
        // "Drill" matches two of the three seeded names, so "Saw" is left out.
        assertEquals(2, list.adapter.getCount());
        assertEquals("Drill A", ((TextView) list.findViewById(R.id.asset_row_name)).getText().toString());
        // Switching the style is saved in preferences, which the assertion below reads back.
        list.findViewById(R.id.img_btn_grid_L).performClick();
        AppDriver.waitUntil(() -> list.adapter.getCount() == 2 && list.findViewById(R.id.asset_row_name) != null);
        assertEquals("GRIDVIEW", list.prefs.getString(AssetBaseActivity.PREF_GRIDVIEW_STYLE_KEY, null));
    }

    @Test
    public void scannedCodeOpensTheAsset() throws Exception {
        Pelvazo saw = seedAsset("Saw", null);
        ActivityAssetSearch search = searchScreen();
        search.findViewById(R.id.lay_searchbar_barcode).performClick();
        Intent scan = AppDriver.nextStarted(search);
        // The scan result is the asset's id as text, delivered as if the scanner activity had
        // returned it.
        shadowOf(search).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", String.valueOf(saw.get_id())));
        Intent details = AppDriver.nextStarted(search);
        // A scanned id opens the details screen in view mode for that asset.
        assertEquals("com.assetmgr.VIEW", details.getStringExtra("com.assetmgr.SCREEN_MODE"));
        assertEquals(saw.get_id(), details.getIntExtra("com.assetmgr.ASSET_ID", 0));
    }

    /** Stores two drills, lists them and opens the form that the option picked on one of them gives. */
    private ActivityAssetDetails drillForm(int position, int label) throws Exception {
        seedAsset("Drill A", null);
        seedAsset("Drill B", null);
        ActivityAssetList list = listOf("Drill");
        option(list, position, label);
        // Each option picked here starts the details screen, which is built from the intent the
        // list started.
        return AppDriver.start(ActivityAssetDetails.class, AppDriver.nextStarted(list));
    }

    @Test
    public void newAssetFromTheListStartsAsACopyAndIsSavedAsAnother() throws Exception {
        // Position 0 is "Drill A"; the add option opens a form filled from that asset.
        ActivityAssetDetails form = drillForm(0, R.string.add_menu);
        EditText name = form.findViewById(R.id.pelvazo_name);
        assertEquals("Drill A", name.getText().toString());
        name.setText("Drill C");
        save(form);
        // The copy is stored as a third row, and the first row keeps its own name.
        assertEquals(3, local().size());
        assertEquals("Drill A", local().get(0).getPelvazo_name());
        assertEquals("Drill C", local().get(2).getPelvazo_name());
    }

    @Test
    public void viewShowsTheAssetPagesAtTheScannedOne() throws Exception {
        Pelvazo saw = seedAsset("Saw", null);
        seedAsset("Drill", null);
        ActivityAssetSearch search = searchScreen();
        search.findViewById(R.id.lay_searchbar_barcode).performClick();
        shadowOf(search).receiveResult(AppDriver.nextStarted(search), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", String.valueOf(saw.get_id())));
        ActivityAssetDetails view = AppDriver.start(ActivityAssetDetails.class, AppDriver.nextStarted(search));
        // The pager opens at the scanned asset even though it holds both assets.
        assertEquals("Saw", shownName(view));
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) view.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /** The name the details screen's current page shows, once it shows one. */
    private static String shownName(ActivityAssetDetails view) throws InterruptedException {
        androidx.viewpager.widget.ViewPager pager = view.findViewById(R.id.pager);
        TextView[] name = new TextView[1];
        // The pager also creates fragments for the pages next to the current one, so only the
        // fragment whose object_pos is the current item is read, once its name field has text.
        AppDriver.waitUntil(() -> view.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AssetCategoryFragment && f.getView() != null)
                .filter(f -> f.getArguments().getInt("object_pos") == pager.getCurrentItem())
                .anyMatch(f -> (name[0] = f.getView().findViewById(R.id.pelvazo_name)).length() > 0));
        return name[0].getText().toString();
    }

    /** Taps the entry of the details menu, then the first item of the submenu it opens. */
    private static void tapSubmenu(android.view.Menu menu, int entry) {
        // Opening the entry makes its submenu, whose first item is then performed.
        menu.performIdentifierAction(entry, 0);
        android.view.SubMenu items = menu.findItem(entry).getSubMenu();
        items.performIdentifierAction(items.getItem(0).getItemId(), 0);
    }

    @Test
    public void viewFromTheListShowsTheTappedAssetWhoseMenuEntriesReachTheirHandlers() throws Exception {
        // Position 1 is "Drill B".
        ActivityAssetDetails view = drillForm(1, R.string.stac_assetView_menu);
        assertEquals("Drill B", shownName(view));
        assertEquals(View.VISIBLE, view.findViewById(R.id.fabSecond).getVisibility()); // the asset's maintenance records
        view.findViewById(R.id.fabSecond).performClick();
        assertEquals(ActivityAsmtlList.class.getName(), AppDriver.nextStarted(view).getComponent().getClassName());
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) view.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_clone_asset, 0);
        Intent clone = AppDriver.nextStarted(view);
        assertEquals("com.assetmgr.CLONE", clone.getStringExtra("com.assetmgr.SCREEN_MODE"));
        ActivityAssetDetails form = AppDriver.start(ActivityAssetDetails.class, clone);
        assertEquals("Drill B", ((EditText) form.findViewById(R.id.pelvazo_name)).getText().toString());
        tapSubmenu(menu, R.id.action_copy_asset);
        // Copy passes the current asset's id; Drill B is local row 1.
        assertEquals(local().get(1).get_id(), AppDriver.nextStarted(view).getIntExtra("cloningRecordID", 0));
        tapSubmenu(menu, R.id.action_create_asset);
        // Create passes -1 instead of an asset id.
        assertEquals(-1, AppDriver.nextStarted(view).getIntExtra("cloningRecordID", 0));
        tapSubmenu(menu, R.id.action_show_media_types);
        assertEquals(ActivityAsmtlList.class.getName(), AppDriver.nextStarted(view).getComponent().getClassName());
        tapSubmenu(menu, R.id.action_add_event);
        AppDriver.waitUntil(() -> view.getSupportFragmentManager().findFragmentByTag("fragmentDialogTreeViewSta") != null);
        tapSubmenu(menu, R.id.action_add_to_list); // with no lists yet, it offers to add some
        AppDriver.waitUntil(() -> view.getString(R.string.add_a_list_msg).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onlineLookupShowsTheProductTheServerHolds() throws Exception {
        // The brand sets the barcode, which is "53001" for "Saw".
        seedAsset("Saw", "Acme");
        ActivityAssetSearch search = searchScreen();
        EditText input = search.findViewById(R.id.inp_asset_search);
        // A code no asset has shows the not-found toast.
        input.setText("99999");
        search.findViewById(R.id.lay_online_lookup).performClick();
        AppDriver.waitUntil(() -> search.getString(R.string.msg_product_not_found).equals(ShadowToast.getTextOfLatestToast()));
        // This is Saw's code, so the server answers with the product dialog.
        input.setText("53001");
        search.findViewById(R.id.lay_online_lookup).performClick();
        AppDriver.waitUntil(() -> "Product Info".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    /** Home → Add → "Asset": the new-asset form. */
    private ActivityAssetDetails newAssetForm() throws InterruptedException {
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_asset_add_general));
        shadowOf((AlertDialog) AppDriver.dialog()).clickOnItem(0);
        return AppDriver.start(ActivityAssetDetails.class, AppDriver.nextStarted(home));
    }

    @Test
    public void newAssetIsSavedOnTheServerAndSyncedBack() throws Exception {
        ActivityAssetDetails form = newAssetForm();
        ((EditText) form.findViewById(R.id.pelvazo_name)).setText("Ladder");
        ((EditText) form.findViewById(R.id.pelvazo_description)).setText("Aluminium, 3 m");
        // Saving posts the asset to the server and syncs it back, so the local row shows what the
        // server stored.
        save(form);
        assertEquals("Ladder", local().get(0).getPelvazo_name());
        assertEquals("Aluminium, 3 m", local().get(0).getPelvazo_desc());
    }

    @Test
    public void assetWithoutNameIsRefused() throws Exception {
        ActivityAssetDetails form = newAssetForm();
        // The save is asked for with the name still empty; waitUntil(() -> true) runs the looper
        // once so any result is delivered.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        AppDriver.waitUntil(() -> true);
        // The form stays open and nothing is stored.
        assertTrue(!form.isFinishing() && local().isEmpty());
    }

    @Test
    public void editedAssetIsUpdatedOnTheServerAndLocally() throws Exception {
        // Edits Drill B, local row 1.
        ActivityAssetDetails form = drillForm(1, R.string.edit_menu);
        EditText name = form.findViewById(R.id.pelvazo_name);
        assertEquals("Drill B", name.getText().toString());
        name.setText("Hammer drill");
        save(form);
        assertEquals("Hammer drill", local().get(1).getPelvazo_name());
        // The edit replaces the row instead of adding another.
        assertEquals(2, local().size());
    }

    @Test
    public void checkedAssetsAreDeleted() throws Exception {
        seedAsset("Drill A", null);
        seedAsset("Drill B", null);
        ActivityAssetList list = listOf("Drill");
        GridView grid = list.findViewById(R.id.gridView1);
        // A long click on row 0 starts the action mode with that row checked.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        list.getActionMode().getMenu();
        list.findViewById(R.id.menu_item_delete).performClick();
        ((AlertDialog) AppDriver.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion finishes in the background, so the local table is polled; exceptions become
        // AssertionError because BooleanSupplier cannot throw checked ones.
        AppDriver.waitUntil(() -> {
            try {
                return local().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Only the unchecked asset is left.
        assertEquals("Drill B", local().get(0).getPelvazo_name());
    }

    /** Checks the rows at the positions in the list: the action mode starts with the first. */
    private static void check(ActivityAssetList list, int... positions) {
        GridView grid = list.findViewById(R.id.gridView1);
        for (int position : positions) {
            grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, 0);
        }
    }

    /** Waits for the selection dialog the screen opens. */
    private static void selectionDialogShows(ActivityAssetList list) throws InterruptedException {
        AppDriver.waitUntil(() -> list.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof androidx.fragment.app.DialogFragment));
    }

    @Test
    public void checkedAssetIsMovedIntoAnotherAsset() throws Exception {
        seedAsset("Drill A", null);
        seedAsset("Drill B", null);
        ActivityAssetList list = listOf("Drill");
        check(list, 0);
        // Picks the move action; the first entry of the dialog that follows leads to the asset
        // selection.
        list.getActionMode().getMenu().performIdentifierAction(R.id.menu_item_move, 0);
        shadowOf((AlertDialog) AppDriver.dialog()).clickOnItem(0);
        selectionDialogShows(list);
        // Drill B, local row 1, is chosen as the asset to move into.
        list.selectAsset(local().get(1));
        ((AlertDialog) AppDriver.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> {
            try {
                // The move is done once Drill A's pelvazo_ascd holds Drill B's id.
                return local().get(0).getPelvazo_ascd() == local().get(1).get_id();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(0, local().get(0).getPelvazo_stac()); // no status was chosen
    }

    @Test
    public void statusActionSavesAnEventForEachCheckedAsset() throws Exception {
        // A status must exist for the selection dialog to offer one.
        seedStatus("Lent out");
        seedAsset("Drill A", null);
        seedAsset("Drill B", null);
        ActivityAssetList list = listOf("Drill");
        check(list, 0, 1);
        list.getActionMode().getMenu().performIdentifierAction(R.id.menu_item_status, 0);
        selectionDialogShows(list);
        // The only status is "Lent out".
        list.selectStatus((info.lanletec.dbutils.assta.vo.Assta) list.statusDao.getAll().get(0));
        ActivityAssetActionsPerform perform = AppDriver.start(ActivityAssetActionsPerform.class, AppDriver.nextStarted(list));
        // The actions screen lists one row per checked asset.
        AppDriver.waitUntil(() -> ((android.widget.ListView) perform.findViewById(R.id.lvwen)).getCount() == 2);
        // The menu item with id action_help opens the event dialog filled in below.
        perform.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        saveEvent("Jo Bloggs");
        List<?> events = new app.soldevia.db.SoldeviaDao(home, 0).getAll();
        // One event is saved for each of the two checked assets.
        assertEquals(2, events.size());
        assertEquals("Jo Bloggs", ((info.lanletec.dbutils.soldevia.vo.Soldevia) events.get(0)).getSoldevia_prsn());
    }

    /** Stores a status on the server and syncs it in, as the status screen saves one. */
    private void seedStatus(String name) throws Exception {
        info.lanletec.dbutils.assta.vo.Assta status = new info.lanletec.dbutils.assta.vo.Assta();
        status.setAssta_name(name);
        status.setAssta_vrsn(1);
        // The reply is not used; the status only needs to reach the local table.
        store("statuses", status, "Status");
    }

    /** Fills the event dialog the screen shows and saves it. */
    private static void saveEvent(String person) throws InterruptedException {
        AlertDialog event = (AlertDialog) AppDriver.dialog();
        ((EditText) event.findViewById(R.id.soldevia_prsn)).setText(person);
        event.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog closes once the event has been saved.
        AppDriver.waitUntil(() -> !event.isShowing());
    }

    @Test
    public void lendingFromLinkedRecordsListsTheEventAndHistory() throws Exception {
        seedStatus("Lent out");
        seedAsset("Drill A", null);
        seedAsset("Drill B", null);
        ActivityAssetList list = listOf("Drill");
        // Opens the linked records screen for Drill A.
        option(list, 0, R.string.stac_addEditList_menu);
        ActivityAssetActions actions = AppDriver.start(ActivityAssetActions.class, AppDriver.nextStarted(list));
        // The add button opens the status selection dialog.
        actions.findViewById(R.id.fabadd).performClick();
        AppDriver.waitUntil(() -> actions.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof androidx.fragment.app.DialogFragment));
        actions.selectStatus((info.lanletec.dbutils.assta.vo.Assta) actions.statusDao.getAll().get(0));
        saveEvent("Jo Bloggs");
        List<?> events = new app.soldevia.db.SoldeviaDao(home, 0).getAll();
        assertEquals(1, events.size());
        // The event is linked to Drill A through soldevia_ascd.
        assertEquals(local().get(0).get_id(), ((info.lanletec.dbutils.soldevia.vo.Soldevia) events.get(0)).getSoldevia_ascd());
        AppDriver.waitUntil(() -> actions.findViewById(R.id.event_recipient) != null);
        // The recipient is shown with a "To: " prefix and the status name as the title.
        assertEquals("To: Jo Bloggs", ((TextView) actions.findViewById(R.id.event_recipient)).getText().toString());
        assertEquals("Lent out", ((TextView) actions.findViewById(R.id.event_title)).getText().toString());
    }

    /** Taps the home screen's card with the title; returns the intent it starts. */
    private Intent card(int title) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView cards = home.findViewById(R.id.recyclerview_report);
        // A RecyclerView binds only rows near the screen, so the list is scrolled one position
        // further on each pass until a bound row shows the title.
        for (int i = 0; CategoriesJobTest.findText(cards, home.getString(title)) == null; i++) {
            cards.scrollToPosition(i);
            AppDriver.waitUntil(() -> true);
        }
        CategoriesJobTest.clickText(cards, home.getString(title));
        return AppDriver.nextStarted(home);
    }

    /** The names the asset list shows, in its order. */
    private static List<String> names(ActivityAssetList list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            // Adapter items are read in display order and cast to Pelvazo.
            names.add(((Pelvazo) list.adapter.getItem(i)).getPelvazo_name());
        }
        return names;
    }

    @Test
    public void assetsOfACategoryOrALocationAreListedFromTheirScreensAndTheDashboard() throws Exception {
        info.lanletec.dbutils.ascat.vo.Ascat tools = new info.lanletec.dbutils.ascat.vo.Ascat();
        tools.setAscat_name("Tools");
        // The category's id comes from the server's reply and is then given to the seeded asset.
        int category = store("categories", tools, "Category").getInt("_id");
        info.lanletec.dbutils.asloc.vo.Asloc shed = new info.lanletec.dbutils.asloc.vo.Asloc();
        shed.setAsloc_name("Shed");
        int location = store("locations", shed, "Location").getInt("_id");
        // Drill is only in the category, Saw only at the location and Ladder in neither, so each
        // listing must leave out the other two.
        seedAsset("Drill", null, category, 0);
        seedAsset("Saw", null, 0, location);
        seedAsset("Ladder", null, 0, 0);

        ActivityAscatList categories = AppDriver.start(ActivityAscatList.class, card(R.string.ascat));
        CategoriesJobTest.chooseOption(categories.findViewById(R.id.category_grid), 0, categories.getString(R.string.assets_submenu));
        ActivityAssetList list = AppDriver.start(ActivityAssetList.class, AppDriver.nextStarted(categories));
        loaded(list);
        assertEquals(List.of("Drill"), names(list));

        ActivityAslocList locations = AppDriver.start(ActivityAslocList.class, card(R.string.asloc));
        // For locations, the option labelled with title_generate_barcode is the one that lists the
        // location's assets.
        CategoriesJobTest.chooseOption(locations.findViewById(R.id.asset_grid), 0, locations.getString(R.string.title_generate_barcode));
        ActivityAssetList atShed = AppDriver.start(ActivityAssetList.class, AppDriver.nextStarted(locations));
        loaded(atShed);
        assertEquals(List.of("Saw"), names(atShed));

        // the count of the location's row on the home screen
        home.onRefreshData();
        View[] row = new View[1];
        // After the refresh the location list is searched until a row shows "Shed"; its count view
        // sits in the same parent.
        AppDriver.waitUntil(() -> (row[0] = CategoriesJobTest.findText(home.findViewById(R.id.location_list), "Shed")) != null);
        ((View) row[0].getParent()).findViewById(R.id.tv_count).performClick();
        ActivityAssetList fromHome = AppDriver.start(ActivityAssetList.class, AppDriver.nextStarted(home));
        loaded(fromHome);
        // The count on the dashboard lists the same single asset as the location screen.
        assertEquals(List.of("Saw"), names(fromHome));
    }

    @Test
    public void sortChoiceReordersTheCardView() throws Exception {
        // Seeded out of name order, yet the first listing comes back sorted A, B, C.
        seedAsset("Drill B", null);
        seedAsset("Drill A", null);
        seedAsset("Drill C", null);
        ActivityAssetList list = listOf("Drill");
        assertEquals(List.of("Drill A", "Drill B", "Drill C"), names(list));
        list.findViewById(R.id.img_btn_grid_L2).performClick();
        AppDriver.waitUntil(() -> list.adapter.getCount() == 3 && list.findViewById(R.id.asset_row_updated) != null);
        assertEquals("GRIDVIEW2", list.prefs.getString(AssetBaseActivity.PREF_GRIDVIEW_STYLE_KEY, null));
        // the card shows the short date of the record the server dated
        String updated = ((TextView) list.findViewById(R.id.asset_row_updated)).getText().toString();
        // The date is a day number, one word and a four-digit year after "Lst upd: ".
        assertTrue(updated, updated.matches("Lst upd: \\d+ \\S+ \\d{4}"));

        list.findViewById(R.id.img_btn_refresh_L).performClick();
        // The sort choices come as a GridView in a dialog; picking item 3 reverses the order by
        // name, as the assertion shows.
        GridView options = (GridView) shadowOf((AlertDialog) AppDriver.dialog()).getView();
        shadowOf(options).performItemClick(3);
        AppDriver.waitUntil(() -> list.adapter.getCount() == 3);
        assertEquals(List.of("Drill C", "Drill B", "Drill A"), names(list));
    }

    @Test
    public void theListShowsAPageOfTheServersSizeAndScrollingToItsEndLoadsTheNext() throws Exception {
        // Names run from "Drill a" to "Drill u": i = 20 gives 'a' + 20, which is 'u'.
        for (int i = 0; i < 21; i++) {
            seedAsset("Drill " + (char) ('a' + i), null);
        }
        ActivityAssetList list = listOf("Drill");
        // The first page holds 20 rows, so the 21st asset is not loaded yet.
        assertEquals(20, list.adapter.getCount());
        GridView grid = list.findViewById(R.id.gridView1);
        grid.setSelection(19);
        AppDriver.waitUntil(() -> grid.getLastVisiblePosition() == 19);
        // An idle scroll with row 19, the last row, visible asks for the next page.
        shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppDriver.waitUntil(() -> list.adapter.getCount() == 21);
        // The next page adds the 21st asset at position 20.
        assertEquals("Drill u", names(list).get(20));
    }

    @Test
    public void theFilterPopupNarrowsTheSearchToTheChosenCategory() throws Exception {
        info.lanletec.dbutils.ascat.vo.Ascat tools = new info.lanletec.dbutils.ascat.vo.Ascat();
        tools.setAscat_name("Tools");
        int category = store("categories", tools, "Category").getInt("_id");
        seedAsset("Drill A", null, category, 0);
        seedAsset("Drill B", null);
        seedAsset("Drill C", null, category, 0);
        ActivityAssetSearch search = searchScreen();
        ((EditText) search.findViewById(R.id.inp_asset_search)).setText("Drill");
        search.findViewById(R.id.lay_filter_options).performClick();
        // The filter button opens a PopupWindow, read here as the newest one the application
        // shows.
        android.widget.PopupWindow popup = shadowOf(search.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.inp_filter_category).performClick();
        AppDriver.waitUntil(() -> search.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof androidx.fragment.app.DialogFragment));
        // The category is chosen by the id the server gave it.
        search.selectCategory((info.lanletec.dbutils.ascat.vo.Ascat) search.categoryDao.findById(category).get(0));
        popup.getContentView().findViewById(R.id.btn_apply_filter).performClick();
        ActivityAssetList list = AppDriver.start(ActivityAssetList.class, AppDriver.nextStarted(search));
        loaded(list);
        // Drill B has no category, so only the two Tools assets remain.
        assertEquals(List.of("Drill A", "Drill C"), names(list));
    }
}
