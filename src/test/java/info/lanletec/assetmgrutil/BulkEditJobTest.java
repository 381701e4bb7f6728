package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import pelvazo.store.PelvazoDao;

/** The bulk edit, from the asset list's action mode against the stand-in server. */
public class BulkEditJobTest extends ServerJobTestBase {

    /** A field as the client's administrator set it up on the service: a key field or a custom asset field. */
    private void field(String forWhich, int id, String code, String name) throws Exception {
        call("fields/update", ""
                + "&forWhich=" + forWhich + "&fields=" + URLEncoder.encode("{\"_id\":" + id + ",\"asfld_tabl\":\"pelvazo\","
                + "\"asfld_code\":\"" + code + "\",\"asfld_name\":\"" + name + "\",\"asfld_iuse\":\"Y\",\"asfld_chgn\":\"Y\","
                + "\"asfld_nnam\":\"" + name + "\",\"asfld_type\":\"Text\",\"asfld_vlst\":\"\",\"asfld_rank\":\"" + id + "\"}", "UTF-8"));
    }

    /** Stores an asset on the server as the app posts one, then syncs it into the local database. */
    private static void seed(ActivityMainn home, String name) throws Exception {
        Pelvazo asset = new Pelvazo();
        asset.setPelvazo_name(name);
        asset.setPelvazo_vrsn(1);
        boolean[] done = new boolean[1];
        new Thread(() -> {
            home.buildUploadRequest("assets", asset, true);
            home.syncData("Asset", false, false, false, false);
            done[0] = true;
        }).start();
        AppDriver.waitUntil(() -> done[0]);
    }

    /** List → check two assets → bulk edit: pick a field on the Values tab, set it, confirm; the server and the local database hold it. */
    @Test
    public void pickedFieldGetsTheEnteredValueOnEveryCheckedAsset() throws Exception {
        field("key", 1, "pelvazo_name", "Name");
        field("asset", 2, "pelvazo_ext0", "Serial");
        ActivityMainn home = AppDriver.signInAndSync();
        seed(home, "Drill A");
        seed(home, "Drill B");
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_add_dots));
        ActivityAssetSearch search = AppDriver.start(ActivityAssetSearch.class, AppDriver.nextStarted(home));
        ((EditText) search.findViewById(R.id.inp_asset_search)).setText("Drill");
        search.findViewById(R.id.btn_search).performClick();
        ActivityAssetList list = AppDriver.start(ActivityAssetList.class, AppDriver.nextStarted(search));
        loaded(list);
        GridView assets = list.findViewById(R.id.gridView1);
        assets.getOnItemLongClickListener().onItemLongClick(assets, null, 0, 0);
        assets.getOnItemLongClickListener().onItemLongClick(assets, null, 1, 0);
        list.getActionMode().getMenu().performIdentifierAction(R.id.menu_item_aslst, 0);

        ActivityAsfldListGlobalEdit pick = AppDriver.start(ActivityAsfldListGlobalEdit.class, AppDriver.nextStarted(list));
        AppDriver.waitUntil(() -> pick.pager != null);
        pickFirstField(pick, 0); // Name, on the Identifiers tab
        pickFirstField(pick, 2); // Serial, on the Values tab
        pick.getActionMode().getMenu().performIdentifierAction(R.id.action_continue, 0);

        ActivityAsfldListGlobalEdit_2 values = AppDriver.start(ActivityAsfldListGlobalEdit_2.class, AppDriver.nextStarted(pick));
        ((EditText) values.findViewById(R.id.pelvazo_name)).setText("Cordless drill");
        ViewGroup serial = (ViewGroup) ((ViewGroup) values.findViewById(R.id.pelvazo_extra_fields)).getChildAt(0);
        ((EditText) ((ViewGroup) serial.getChildAt(1)).getChildAt(0)).setText("SN-77");
        values.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));

        ActivityAsfldListGlobalEdit_3 confirm = AppDriver.start(ActivityAsfldListGlobalEdit_3.class, AppDriver.nextStarted(values));
        confirm.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        AppDriver.waitUntil(() -> {
            try {
                return new PelvazoDao(home).getAll().stream().allMatch(a -> "SN-77".equals(((Pelvazo) a).getPelvazo_ext0()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        AppDriver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).startsWith("Success!"));
        assertEquals(2, call("assets/list", "").split("\"pelvazo_ext0\":\"SN-77\"", -1).length - 1);
        assertEquals(2, new PelvazoDao(home).getAll().stream().filter(a -> "Cordless drill".equals(((Pelvazo) a).getPelvazo_name())).count());
    }

    /** Shows the tab of the field picker and checks the first field it lists. */
    private static void pickFirstField(ActivityAsfldListGlobalEdit pick, int tab) throws InterruptedException {
        pick.pager.setCurrentItem(tab);
        GridView[] fields = new GridView[1];
        AppDriver.waitUntil(() -> {
            AsfldFilterFragment shown = (AsfldFilterFragment) ((SearchTabsAdapter) pick.pager.getAdapter()).getCurrentFragment();
            return shown != null && (fields[0] = shown.grid).getChildCount() > 0;
        });
        fields[0].getChildAt(0).performClick();
    }
}
