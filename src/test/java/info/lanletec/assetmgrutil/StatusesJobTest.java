/*
 * Checks the statuses screen from end to end: a status is created through the add dialog, then
 * edited and deleted from the grid's item menu, and after each step the test compares the grid,
 * the server's rows (through serverRows) and the local statusDao. Two more tests check that a name
 * already in use is refused on the details screen opened from the home screen's add menu, and that
 * the dialog refuses an empty name. views finds a dialog's fields, spinner and checkbox by type,
 * in layout order.
 */
package info.lanletec.assetmgrutil;

import static info.lanletec.assetmgrutil.CategoriesJobTest.chooseOption;
import static info.lanletec.assetmgrutil.CategoriesJobTest.findText;
import static info.lanletec.assetmgrutil.CategoriesJobTest.serverRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Statuses: the grid and the status dialog (name, description, colour, action flag), edit and delete. */
public class StatusesJobTest extends ServerJobTestBase {

    /**
     * Pre-order walk that collects every view of the given type, the root included, and keeps
     * descending into matching views that are themselves groups.
     */
    private static <T extends View> List<T> views(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        // The instanceof test in the loop condition ends the loop at once for views that have no
        // children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), type, found);
        }
        return found;
    }

    @Test
    public void createEditAndDeleteAStatus() throws Exception {
        ActivityAsstaList list = AppDriver.start(ActivityAsstaList.class, CategoriesJobTest.openCard(R.string.ashst));
        shadowOf(list).clickMenuItem(R.id.action_asset_status_add);
        AlertDialog form = (AlertDialog) AppDriver.dialog();
        // Field 0 is the name and field 1 the description, as the saved assta_name and assta_desc
        // show below.
        List<EditText> fields = views(form.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        fields.get(0).setText("In repair");
        fields.get(1).setText("At the workshop");
        Spinner colour = views(form.getWindow().getDecorView(), Spinner.class, new ArrayList<>()).get(0);
        colour.setSelection(1);
        // Colour entries are NameValuePair items, and the name of entry 1 is the value the server
        // must store as assta_colr.
        String picked = ((NameValuePair) colour.getItemAtPosition(1)).getName();
        // Ticking the only checkbox must store assta_actn as 1.
        views(form.getWindow().getDecorView(), CheckBox.class, new ArrayList<>()).get(0).setChecked(true);
        // the spinner reports a choice when it is laid out
        colour.measure(View.MeasureSpec.makeMeasureSpec(colour.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(colour.getHeight(), View.MeasureSpec.EXACTLY));
        // Laying the spinner out in its current bounds makes it report the selection; the wait
        // below passes only once the dialog has copied the chosen name into list.currentTitle2.
        colour.layout(colour.getLeft(), colour.getTop(), colour.getRight(), colour.getBottom());
        AppDriver.waitUntil(() -> picked.equals(list.currentTitle2));
        form.getButton(Dialog.BUTTON_POSITIVE).performClick();
        GridView grid = list.findViewById(R.id.gridView);
        // The dialog closes and the grid shows the new name only after the save has finished.
        AppDriver.waitUntil(() -> !form.isShowing() && findText(grid, "In repair") != null);

        JSONObject saved = serverRows(driver, list, "statuses").getJSONObject(0);
        assertEquals("At the workshop", saved.getString("assta_desc"));
        assertEquals(picked, saved.getString("assta_colr"));
        assertEquals(1, saved.getInt("assta_actn"));
        // The first status saved locally is expected to have local id 1.
        assertEquals("In repair", ((Assta) list.statusDao.findById(1).get(0)).getAssta_name());

        chooseOption(grid, 0, list.getString(R.string.menu_editasset));
        AlertDialog edit = (AlertDialog) AppDriver.dialog();
        // The edit dialog opens with the spinner on the saved colour, entry 1.
        assertEquals(1, views(edit.getWindow().getDecorView(), Spinner.class, new ArrayList<>()).get(0).getSelectedItemPosition());
        views(edit.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText("Repaired");
        edit.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> !edit.isShowing() && findText(grid, "Repaired") != null);
        saved = serverRows(driver, list, "statuses").getJSONObject(0);
        assertEquals("Repaired", saved.getString("assta_name"));
        // Changing only the name keeps the colour the server stored before.
        assertEquals(picked, saved.getString("assta_colr"));
        assertEquals("Repaired", ((Assta) list.statusDao.findById(1).get(0)).getAssta_name());

        chooseOption(grid, 0, list.getString(R.string.menu_deleteasset));
        ((AlertDialog) AppDriver.dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Deleting clears the grid, the server's rows and the local row with id 1.
        AppDriver.waitUntil(() -> grid.getCount() == 0);
        assertEquals(0, serverRows(driver, list, "statuses").length());
        assertTrue(list.statusDao.findById(1).isEmpty());
    }

    @Test
    public void theAddMenusStatusScreenRefusesAnExistingName() throws Exception {
        // Two statuses are on the server before sign-in, so the sync brings both and "Retired"
        // counts as a name already in use.
        seed("statuses", "{\"_id\":0,\"assta_name\":\"In use\",\"assta_cltc\":1}");
        seed("statuses", "{\"_id\":0,\"assta_name\":\"Retired\",\"assta_cltc\":1}");
        ActivityMainn home = AppDriver.signInAndSync();
        shadowOf(home).clickMenuItem(R.id.action_asset_add_general);
        // Entry 3 of the add menu's list is the one that opens ActivityAsstaDetails.
        shadowOf((AlertDialog) AppDriver.dialog()).clickOnItem(3);
        ActivityAsstaDetails details = AppDriver.start(ActivityAsstaDetails.class, AppDriver.nextStarted(home));
        ((EditText) details.findViewById(R.id.assetName)).setText("Retired");
        // On this screen the duplicate check runs from the R.id.action_help menu item.
        shadowOf(details).clickMenuItem(R.id.action_help);
        assertEquals("This status already exists. Choose a different one...", ShadowToast.getTextOfLatestToast());
        // The refused name leaves the server with its two seeded statuses.
        assertEquals(2, serverRows(driver, details, "statuses").length());
    }

    @Test
    public void dialogRefusesAStatusWithoutAName() throws Exception {
        ActivityAsstaList list = AppDriver.start(ActivityAsstaList.class, CategoriesJobTest.openCard(R.string.ashst));
        shadowOf(list).clickMenuItem(R.id.action_asset_status_add);
        AlertDialog form = (AlertDialog) AppDriver.dialog();
        form.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> true);
        assertEquals(list.getString(R.string.name_required), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        // Neither the dialog nor the server keeps anything for a status with no name.
        assertEquals(0, serverRows(driver, list, "statuses").length());
    }
}
