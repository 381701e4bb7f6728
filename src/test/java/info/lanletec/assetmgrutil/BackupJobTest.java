/*
 * Drives the home screen's backup and restore dialogs end to end against a seeded server, then
 * checks the written Excel workbook and the local database. After sign-in and sync, one full
 * backup is written and read back. Local names are then changed, a category-only restore is run,
 * and a maintenance-only backup is checked to hold a single sheet. The transfer helper holds the
 * menu, folder and record-choice clicks shared by both directions, and waitForMessage polls shown
 * dialogs for the result text.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.GridView;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

public class BackupJobTest extends ServerJobTestBase {

    /** The home screen's backup or restore item, the Local Drive, then the records chosen at that position. */
    private static void transfer(ActivityMainn home, int item, int records) throws InterruptedException {
        // Calls the handler with a fake menu item rather than tapping a real menu; the record
        // choice is then taken by position from the list dialog that follows the folder grid.
        home.onOptionsItemSelected(new RoboMenuItem(item));
        ((GridView) AppDriver.dialog().findViewById(R.id.folder_list_support)).performItemClick(null, 0, 0);
        ((AlertDialog) AppDriver.dialog()).getListView().performItemClick(null, records, records);
    }

    private static void waitForMessage(String text) throws InterruptedException {
        // Searches every dialog shown so far, not only the latest one, for a view tree containing
        // the exact message.
        AppDriver.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> shows(d.getWindow().getDecorView(), text)));
    }

    @Test
    public void localBackupAndRestoreCoverTheTablesOfTheChosenRecords() throws Exception {
        seed("categories", "{\"ascat_cltc\":1,\"ascat_name\":\"Laptops\"}");
        seed("assets", "{\"_id\":0,\"pelvazo_cltc\":1,\"pelvazo_name\":\"Drill\"}");
        seed("maintenance", "{\"_id\":0,\"asmtl_ascd\":1,\"asmtl_desc\":\"Oil change\",\"asmtl_date\":\"20261201\",\"asmtl_cltc\":1}");
        ActivityMainn home = AppDriver.signInAndSync();
        transfer(home, R.id.menu_action_refresh, 1);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        AppDriver.waitUntil(() -> home.drawerState.getStatus() == AsyncTask.Status.FINISHED);
        // Row 0 holds the column names, so findCell gives the column and row 1 holds the first
        // record's value.
        Sheet sheet = Workbook.getWorkbook(home.listAdapter2.file).getSheet("ascat");
        assertEquals("Laptops", sheet.getCell(sheet.findCell("ascat_name").getColumn(), 1).getContents());
        waitForMessage("Backed up All records (no images) successfully");

        // the category and the asset are renamed here; restoring the categories alone brings back the category only
        android.database.sqlite.SQLiteDatabase db = app.assetmgr.AssetDatabaseHelper.getInstance(home).getWritableDatabase();
        db.execSQL("UPDATE ascat SET ascat_name = 'Renamed'");
        db.execSQL("UPDATE pelvazo SET pelvazo_name = 'Renamed'");
        // Position 5 restores categories only, so Laptops comes back while the asset keeps the
        // name Renamed.
        transfer(home, R.id.action_import_data, 5);
        AppDriver.waitUntil(() -> home.restoreDialog != null && home.restoreDialog.isShowing());
        home.listView2.performItemClick(null, 0, 0);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        waitForMessage("Restored Category records only successfully");
        assertEquals("Laptops", ((info.lanletec.dbutils.ascat.vo.Ascat) home.categoryDao.getAll().get(0)).getAscat_name());
        assertEquals("Renamed", ((info.lanletec.dbutils.pelvazo.vo.Pelvazo) home.assetDao.getAll().get(0)).getPelvazo_name());

        transfer(home, R.id.menu_action_refresh, 10);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        waitForMessage("Backed up Asset maintenance records only successfully");
        Workbook book = Workbook.getWorkbook(home.listAdapter2.file);
        // Position 10 limits the backup to maintenance records, giving a workbook with the single
        // asmtl sheet.
        assertEquals(1, book.getNumberOfSheets());
        assertEquals("Oil change", book.getSheet("asmtl").getCell(book.getSheet("asmtl").findCell("asmtl_desc").getColumn(), 1).getContents());
    }
}
