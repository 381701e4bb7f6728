/*
 * Exercises the category screens opened from the dashboard card: creating categories with and
 * without a parent, searching, editing, deleting, moving assets between categories and attaching a
 * gallery image. Each step is checked both on the server, read back over HTTP by serverRows, and
 * in the local categoryDao. openCard, findText, clickText and chooseOption locate views by their
 * visible text rather than by id. newCategory leaves a filled but unsaved form, so each test
 * decides how to save it. Clicking action_help is what saves a form here, as the finishing
 * activity and the new server rows show.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import info.lanletec.dbutils.ascat.vo.Ascat;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Categories: the dashboard card, the grid, the form, the parent picker, search and delete. */
public class CategoriesJobTest extends ServerJobTestBase {

    /** The rows the stand-in server holds in a collection, asked for as the app asks. */
    static JSONArray serverRows(AppDriver driver, AssetBaseActivity activity, String collection) throws Exception {
        // Builds the list endpoint on the local server's port for the given collection, such as
        // categories or assets.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + driver.server.port()
                + "/api.vendor.example/assetmgr/v1/clients/c-0001/" + collection + "/list").openConnection();
        // Enabling output makes HttpURLConnection send a POST carrying the body written below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The session's auth token is the only form field sent.
            out.write(("auth_token=" + activity.session.getAuthToken()).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The reply must be a JSON object whose response.items array holds the rows; any other
            // shape throws JSONException.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("response").getJSONArray("items");
        }
    }

    /** Signs in, taps the dashboard card with the given title and returns the intent it starts. */
    static Intent openCard(int title) throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        RecyclerView cards = home.findViewById(R.id.recyclerview_report);
        AppDriver.waitUntil(() -> cards.getChildCount() > 0);
        // RecyclerView binds only the cards it lays out, so the list is scrolled one position
        // further on each pass until a card showing the title text exists.
        for (int i = 0; findText(cards, home.getString(title)) == null; i++) {
            cards.scrollToPosition(i);
            // Passes once through AppDriver.waitUntil between scrolls before the card tree is
            // searched again.
            AppDriver.waitUntil(() -> true);
        }
        clickText(cards, home.getString(title));
        // The card starts another activity instead of changing this one, so the caller gets the
        // intent and starts that activity itself.
        return AppDriver.nextStarted(home);
    }

    static TextView findText(View v, String text) {
        // Matches the whole text exactly, so Tools does not match Power tools.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        // Searches depth-first in child order, so the first match in that order wins; a view that
        // is not a group ends the loop at once and yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the nearest view holding the text that takes clicks. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        // Climbs from the text view, itself included, to the first ancestor that has a click
        // listener, such as the enclosing card or cell.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static void chooseOption(GridView grid, int position, String option) throws Exception {
        // A grid tap opens an options dialog whose list entries are compared with equals against
        // the option string.
        shadowOf(grid).performItemClick(position);
        AlertDialog options = (AlertDialog) AppDriver.dialog();
        for (int i = 0; i < options.getListView().getCount(); i++) {
            if (options.getListView().getItemAtPosition(i).equals(option)) {
                shadowOf(options.getListView()).performItemClick(i);
                return;
            }
        }
        // Reached only when no entry matched; the error names the missing option.
        throw new AssertionError("no option " + option);
    }

    private ActivityAscatDetails newCategory(ActivityAscatList list, String name) throws Exception {
        // The form is only filled, not saved, so callers can add fields or check refusals first.
        shadowOf(list).clickMenuItem(R.id.action_category_add);
        ActivityAscatDetails details = AppDriver.start(ActivityAscatDetails.class, AppDriver.nextStarted(list));
        ((EditText) details.findViewById(R.id.category_name)).setText(name);
        return details;
    }

    @Test
    public void createPickParentSearchEditAndDelete() throws Exception {
        ActivityAscatList list = AppDriver.start(ActivityAscatList.class, openCard(R.string.ascat));
        ActivityAscatDetails details = newCategory(list, "Tools");
        ((EditText) details.findViewById(R.id.category_description)).setText("Hand tools");
        shadowOf(details).clickMenuItem(R.id.action_help);
        // Waiting for finishing shows the save was accepted and the form closed.
        AppDriver.waitUntil(details::isFinishing);

        details = newCategory(list, "Drills");
        details.findViewById(R.id.category_details_parent).performClick();
        Dialog picker = AppDriver.dialog();
        AppDriver.waitUntil(() -> findText(picker.getWindow().getDecorView(), "Tools") != null);
        // Tapping Tools selects it in the picker; the positive button then writes it into the
        // parent field.
        clickText(picker.getWindow().getDecorView(), "Tools");
        ((AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("Tools", ((EditText) details.findViewById(R.id.category_details_parent)).getText().toString());
        shadowOf(details).clickMenuItem(R.id.action_help);
        AppDriver.waitUntil(details::isFinishing);

        JSONArray saved = serverRows(driver, list, "categories");
        // Tools was saved first, so row 0 is Tools and row 1 is Drills, whose ascat_ccod of 1
        // points at Tools' local id 1; findByCcod(0) gives the top-level Tools.
        assertEquals(2, saved.length());
        assertEquals("Hand tools", saved.getJSONObject(0).getString("ascat_desc"));
        assertEquals(1, saved.getJSONObject(1).getInt("ascat_ccod"));
        assertEquals("Tools", ((Ascat) list.categoryDao.findByCcod(0).get(0)).getAscat_name());
        assertEquals("Drills", ((Ascat) list.categoryDao.findByCcod(1).get(0)).getAscat_name());

        // Delivers a search intent directly; the lowercase fragment dril still finds only Drills.
        list.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "dril"));
        GridView grid = list.findViewById(R.id.category_grid);
        AppDriver.waitUntil(() -> grid.getCount() == 1 && findText(grid, "Drills") != null);

        chooseOption(grid, 0, list.getString(R.string.menu_editcat));
        ActivityAscatDetails edit = AppDriver.start(ActivityAscatDetails.class, AppDriver.nextStarted(list));
        // Reopening the saved Drills shows its parent resolved back to the name Tools.
        assertEquals("Tools", ((EditText) edit.findViewById(R.id.category_details_parent)).getText().toString());
        ((EditText) edit.findViewById(R.id.category_name)).setText("Power drills");
        shadowOf(edit).clickMenuItem(R.id.action_help);
        AppDriver.waitUntil(edit::isFinishing);
        assertEquals("Power drills", serverRows(driver, list, "categories").getJSONObject(1).getString("ascat_name"));
        // Drills keeps local id 2 after the rename, so the existing row was edited and no new one
        // was added.
        assertEquals("Power drills", ((Ascat) list.categoryDao.findById(2).get(0)).getAscat_name());

        chooseOption(grid, 0, list.getString(R.string.menu_delcat));
        ((AlertDialog) AppDriver.dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The search filter is still applied, so an empty grid means Drills is gone; the server is
        // left with one row.
        AppDriver.waitUntil(() -> grid.getCount() == 0);
        assertEquals(1, serverRows(driver, list, "categories").length());
        assertTrue(list.categoryDao.findById(2).isEmpty());
    }

    @Test
    public void formRefusesAnEmptyOrTakenName() throws Exception {
        ActivityAscatList list = AppDriver.start(ActivityAscatList.class, openCard(R.string.ascat));
        ActivityAscatDetails details = newCategory(list, "");
        shadowOf(details).clickMenuItem(R.id.action_help);
        // An empty name is refused with a toast and the form stays open.
        assertEquals("This category needs at least a name...", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.category_name)).setText("Tools");
        shadowOf(details).clickMenuItem(R.id.action_help);
        AppDriver.waitUntil(details::isFinishing);

        details = newCategory(list, "Tools");
        shadowOf(details).clickMenuItem(R.id.action_help);
        // A second Tools is refused the same way, and the server still holds only the row saved
        // before.
        assertEquals("This category already exists. Choose a different one...", ShadowToast.getTextOfLatestToast());
        assertTrue(!details.isFinishing());
        assertEquals(1, serverRows(driver, list, "categories").length());
    }

    @Test
    public void moveTheAssetsOfACategoryToAnother() throws Exception {
        // Both categories are seeded at top level, and the asset's pelvazo_ccod of 1 places it in
        // Tools, the first seeded row.
        seed("categories", "{\"_id\":0,\"ascat_name\":\"Tools\",\"ascat_ccod\":0,\"ascat_cltc\":1}");
        seed("categories", "{\"_id\":0,\"ascat_name\":\"Spares\",\"ascat_ccod\":0,\"ascat_cltc\":1}");
        seed("assets", "{\"_id\":0,\"pelvazo_cltc\":1,\"pelvazo_name\":\"Drill\",\"pelvazo_ccod\":1}");
        ActivityAscatList list = AppDriver.start(ActivityAscatList.class, openCard(R.string.ascat));
        GridView grid = list.findViewById(R.id.category_grid);
        AppDriver.waitUntil(() -> grid.getCount() == 2);
        // Grid position 1 holds Tools, as the confirmation text below names it as the source.
        chooseOption(grid, 1, list.getString(R.string.menu_assetmap));
        Dialog picker = AppDriver.dialog();
        AppDriver.waitUntil(() -> findText(picker.getWindow().getDecorView(), "Spares") != null);
        clickText(picker.getWindow().getDecorView(), "Spares");
        ((AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AlertDialog confirm = (AlertDialog) AppDriver.dialog();
        // The expected text keeps the double spaces exactly as the app builds the message, since
        // findText compares whole strings.
        assertTrue(findText(confirm.getWindow().getDecorView(), "Move all assets  in  \"Tools\"  to \"Spares\" category? ") != null);
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Spares has local id 2, so one asset listed under it shows the move reached the local
        // database.
        AppDriver.waitUntil(() -> list.listAssetsByCategory(2, false).size() == 1);
        assertEquals(2, serverRows(driver, list, "assets").getJSONObject(0).getInt("pelvazo_ccod"));
    }

    @Test
    public void pickAnImageForTheCategory() throws Exception {
        ActivityAscatList list = AppDriver.start(ActivityAscatList.class, openCard(R.string.ascat));
        shadowOf(list).clickMenuItem(R.id.action_category_add);
        Intent opened = AppDriver.nextStarted(list);
        ActivityController<ActivityAscatDetails> form = Robolectric.buildActivity(ActivityAscatDetails.class, opened).setup();
        ActivityAscatDetails details = form.get();
        ((EditText) details.findViewById(R.id.category_name)).setText("Tools");
        // A gallery activity answering ACTION_PICK on content URIs is registered so the picker
        // intent has something to resolve to.
        ComponentName gallery = new ComponentName("com.example.media", "com.example.media.Gallery");
        IntentFilter pictures = new IntentFilter(Intent.ACTION_PICK);
        pictures.addCategory(Intent.CATEGORY_DEFAULT);
        pictures.addDataScheme("content");
        shadowOf(details.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(details.getPackageManager()).addIntentFilterForActivity(gallery, pictures);
        details.findViewById(R.id.asset_image).performClick();
        MediaJobTest.choose((AlertDialog) AppDriver.dialog(), details.getString(R.string.choose_from_gallery));
        Intent pick = AppDriver.nextStarted(details);
        // Pausing and stopping before the result, then restarting, mimics leaving for the gallery
        // and coming back.
        form.pause().stop();
        // The returned data is a file URI to a 40 by 30 JPEG written by MediaJobTest.jpeg.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(MediaJobTest.jpeg(details, 40, 30))));
        form.restart().resume();
        // the picked image is copied in the background: written once it has its bytes
        AppDriver.waitUntil(() -> details.getExportFile().length() > 0);
        // Recorded before saving, to compare with what the media endpoint serves.
        long size = details.getExportFile().length();
        shadowOf(details).clickMenuItem(R.id.action_help);
        AppDriver.waitUntil(details::isFinishing);
        String image = details.getExportFile().getName();
        assertEquals(image, serverRows(driver, list, "categories").getJSONObject(0).getString("ascat_imge"));
        assertEquals(image, ((Ascat) list.categoryDao.findById(1).get(0)).getAscat_imge());
        // The server serves the image under the same file name, with the same byte count as the
        // local copy.
        assertEquals(size, new URL("http://127.0.0.1:" + driver.server.port()
                + "/media.example/x/" + image).openStream().readAllBytes().length);

        // Hands the list the result of the form it launched, after which its grid shows the new
        // category.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        GridView grid = list.findViewById(R.id.category_grid);
        AppDriver.waitUntil(() -> grid.getCount() == 1);
        chooseOption(grid, 0, list.getString(R.string.menu_editcat));
        ActivityAscatDetails edit = AppDriver.start(ActivityAscatDetails.class, AppDriver.nextStarted(list));
        ImageView shown = edit.findViewById(R.id.asset_image);
        // The edit form loads the saved image asynchronously; a width of 40 confirms it is the
        // picked 40 by 30 picture.
        AppDriver.waitUntil(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 40);
    }
}
