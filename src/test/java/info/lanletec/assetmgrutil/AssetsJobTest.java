package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import pelvazo.store.PelvazoDao;

/** The asset jobs (issue 9) run from the home screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AssetsJobTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Home → Add → "Asset": the new-asset form. */
    static ActivityAssetDetails newAssetForm(ActivityMainn home) throws InterruptedException {
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_asset_add_general));
        AlertDialog chooser = (AlertDialog) AppDriver.dialog();
        shadowOf(chooser).clickOnItem(0);
        return AppDriver.start(ActivityAssetDetails.class, AppDriver.nextStarted(home));
    }

    /** Stores an asset on the server as the app posts one, then syncs it into the local database. */
    static Pelvazo seed(AssetBaseActivity screen, String name, String barcode) throws Exception {
        Pelvazo asset = new Pelvazo();
        asset.setPelvazo_name(name);
        asset.setPelvazo_brc1(barcode);
        asset.setPelvazo_vrsn(1);
        org.json.JSONObject[] reply = new org.json.JSONObject[1];
        Thread sender = new Thread(() -> {
            org.json.JSONObject r = screen.buildUploadRequest("assets", asset, true);
            screen.syncData("Asset", false, false, false, false);
            reply[0] = r;
        });
        sender.start();
        AppDriver.waitUntil(() -> reply[0] != null);
        return new com.google.gson.Gson().fromJson(reply[0].get("response").toString(), Pelvazo.class);
    }

    @Test
    public void explore() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        seed(home, "Drill A", "40001");
        seed(home, "Drill B", "40002");
        seed(home, "Saw", "50001");
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_add_dots));
        ActivityAssetSearch search = AppDriver.start(ActivityAssetSearch.class, AppDriver.nextStarted(home));
        ((EditText) search.findViewById(R.id.inp_asset_search)).setText("Drill");
        AppDriver.waitUntil(() -> true);
        System.out.println("FOUND " + search.searchAssets("Drill", null) + " ALL " + new PelvazoDao(home).getAll().size());
        search.findViewById(R.id.btn_search).performClick();
        AppDriver.waitUntil(() -> true);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent listIntent = AppDriver.nextStarted(search);
        System.out.println("LIST " + listIntent + " " + listIntent.getExtras());
        ActivityAssetList list = AppDriver.start(ActivityAssetList.class, listIntent);
        AppDriver.waitUntil(() -> ((android.widget.GridView) list.findViewById(R.id.gridView1)).getCount() == 2);
        AppDriver.dump(list.getWindow().getDecorView(), "");
        android.widget.GridView grid = list.findViewById(R.id.gridView1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AlertDialog options = (AlertDialog) AppDriver.dialog();
        for (int i = 0; i < options.getListView().getCount(); i++) System.out.println("OPT " + options.getListView().getItemAtPosition(i));
        options.dismiss();
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        AppDriver.waitUntil(() -> list.getActionMode() != null);
        System.out.println("AM " + list.getActionMode().getMenu());
    }

    @Test
    public void createAsset() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        ActivityAssetDetails form = newAssetForm(home);
        AppDriver.dump(form.getWindow().getDecorView(), "");
        ((EditText) form.findViewById(2131296562)).setText("Drill");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        AppDriver.waitUntil(form::isFinishing);
        System.out.println(new PelvazoDao(form).getAll());
    }
}
