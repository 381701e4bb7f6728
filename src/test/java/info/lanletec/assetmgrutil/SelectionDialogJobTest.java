/*
 * Exercises the shared tree picker through the audit-add-assets screen's category, status and
 * location fields, through the audit list's list filter, and through a direct asset-tree call.
 * setUp seeds two categories, a status, a location, a list, two assets and one audit, signs in,
 * opens the Audits report, taps that audit and picks item 3 of its menu to reach the add-assets
 * screen. The helpers open a picker, wait for its tree, then find a row by its text and click the
 * node wrapper that the tree listens on.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shared picker as the audit screen's category, status and location fields open it. */
public class SelectionDialogJobTest extends ServerJobTestBase {
    /**
     * The audit list stays open for the third test, which opens the list picker from it.
     */
    private ActivityAsauhList audits;
    private ActivityAuditAddAssets screen;

    @Before
    public void setUp() throws Exception {
        seed("categories", "{\"_id\":0,\"ascat_name\":\"Tools\",\"ascat_ccod\":0,\"ascat_cltc\":1}");
        // The first test taps Tools before reaching Power tools in the tree.
        seed("categories", "{\"_id\":0,\"ascat_name\":\"Power tools\",\"ascat_ccod\":1,\"ascat_cltc\":1}");
        seed("statuses", "{\"_id\":0,\"assta_name\":\"In use\",\"assta_cltc\":1}");
        seed("locations", "{\"_id\":0,\"asloc_name\":\"Hall\",\"asloc_lcod\":0,\"asloc_cltc\":1}");
        seed("lists", "{\"_id\":0,\"aslst_name\":\"Spares\",\"aslst_cltc\":1}");
        seed("assets", "{\"_id\":0,\"pelvazo_cltc\":1,\"pelvazo_name\":\"Drill\",\"pelvazo_ascd\":0}");
        // The third test taps Drill before reaching Bit.
        seed("assets", "{\"_id\":0,\"pelvazo_cltc\":1,\"pelvazo_name\":\"Bit\",\"pelvazo_ascd\":1}");
        seed("audits", "{\"_id\":0,\"asauh_name\":\"Year end\",\"asauh_cltc\":1}");
        ActivityMainn home = AppDriver.signInAndSync();
        AuditsJobTest.openReport(home, "Audits");
        audits = AppDriver.start(ActivityAsauhList.class, AppDriver.nextStarted(home));
        GridView grid = audits.findViewById(R.id.asset_grid);
        // Waits for the one seeded audit to load.
        AppDriver.waitUntil(() -> grid.getCount() == 1);
        shadowOf(grid).performItemClick(0);
        // Item 3 of the audit's options starts the add-assets screen.
        shadowOf((AlertDialog) AppDriver.dialog()).clickOnItem(3);
        screen = AppDriver.start(ActivityAuditAddAssets.class, AppDriver.nextStarted(audits));
    }

    /** Taps the field, waits for the picker's tree and returns the picker. */
    private AlertDialog open(int field) throws InterruptedException {
        screen.findViewById(field).performClick();
        return shown();
    }

    private static AlertDialog shown() throws InterruptedException {
        AlertDialog picker = (AlertDialog) AppDriver.dialog();
        // The picker counts as ready once its first node_header exists.
        AppDriver.waitUntil(() -> picker.findViewById(R.id.node_header) != null);
        return picker;
    }

    /** Taps the tree row that shows the text. */
    private static void tap(AlertDialog picker, String text) throws InterruptedException {
        // Polls, since rows under a tapped node may appear only after it expands.
        AppDriver.waitUntil(() -> row(picker.findViewById(R.id.tree_items), text) != null);
        row(picker.findViewById(R.id.tree_items), text).performClick();
    }

    /** The tree node (the wrapper the tree listens on) whose own row shows the text. */
    private static View row(View v, String text) {
        // The text must sit inside a node_header. The loop climbs to that header, and its parent
        // is the node the tree listens on.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (v.getId() != R.id.node_header) {
                v = (View) v.getParent();
            }
            return (View) v.getParent();
        }
        // Depth-first over children in order; returns the first match, or null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String text(int field) {
        return ((TextView) screen.findViewById(field)).getText().toString();
    }

    @Test
    public void chooseASubCategoryAStatusAndALocationThenClearIt() throws Exception {
        AlertDialog categories = open(R.id.auditCategory);
        tap(categories, "Tools");
        tap(categories, "Power tools");
        categories.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // After OK the field shows the deepest node tapped.
        assertEquals("Power tools", text(R.id.auditCategory));

        AlertDialog statuses = open(R.id.auditStatus);
        tap(statuses, "In use");
        // While open, the picker reports the latest tap.
        assertEquals("Last selected: In use", ((TextView) statuses.findViewById(R.id.v10TextView3)).getText().toString());
        statuses.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("In use", text(R.id.auditStatus));

        AlertDialog locations = open(R.id.auditLocation);
        tap(locations, "Hall");
        locations.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("Hall", text(R.id.auditLocation));
        // Reopening and pressing the negative button clears the field.
        open(R.id.auditLocation).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        assertEquals("", text(R.id.auditLocation));
    }

    @Test
    public void okWithNothingChosenKeepsThePickerOpen() throws Exception {
        AlertDialog statuses = open(R.id.auditStatus);
        // OK with nothing chosen shows the toast, leaves the picker showing and leaves the field
        // empty.
        statuses.getButton(Dialog.BUTTON_POSITIVE).performClick();

        assertEquals(screen.getString(R.string.no_item_selected), ShadowToast.getTextOfLatestToast());
        assertTrue(statuses.isShowing());
        assertEquals("", text(R.id.auditStatus));
    }

    @Test
    public void chooseAListForTheAuditsAndASubAssetForAnyCaller() throws Exception {
        audits.setFilterName("List");
        // The List filter makes the audit list open its list picker.
        audits.showListTree(0);
        AlertDialog lists = shown();
        tap(lists, "Spares");
        lists.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Choosing Spares, the only list, sets targetId to 1.
        assertEquals(1, audits.targetId);

        // Opens the asset picker directly, so the selection is read from the dialog fragment
        // rather than from a field.
        screen.showAssetTree(null, false, new ArrayList<>());
        AlertDialog assets = shown();
        tap(assets, "Drill");
        tap(assets, "Bit");
        Pelvazo chosen = (Pelvazo) ((SelectionDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("fragmentDialogTreeViewAsset")).getSelected();
        // The last tapped node, Bit, is what getSelected returns.
        assertEquals("Bit", chosen.getPelvazo_name());
    }
}
