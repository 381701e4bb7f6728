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

    @Test
    public void localBackupWritesEveryTableToTheWorkbookAndRestoreReadsItBack() throws Exception {
        seed("categories", "{\"ascat_cltc\":1,\"ascat_name\":\"Laptops\"}");
        ActivityMainn home = AppDriver.signInAndSync();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_refresh));
        GridView places = AppDriver.dialog().findViewById(R.id.folder_list_support);
        places.performItemClick(null, 0, 0);
        AlertDialog options = (AlertDialog) AppDriver.dialog();
        options.getListView().performItemClick(null, 1, 1);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        AppDriver.waitUntil(() -> home.drawerState.getStatus() == AsyncTask.Status.FINISHED);
        Sheet sheet = Workbook.getWorkbook(home.listAdapter2.file).getSheet("ascat");
        assertEquals("Laptops", sheet.getCell(sheet.findCell("ascat_name").getColumn(), 1).getContents());
        AppDriver.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> shows(d.getWindow().getDecorView(), "Backed up All records (no images) successfully")));

        // the category is renamed here, then the restore from the same folder brings the backup back
        android.database.sqlite.SQLiteDatabase db = app.assetmgr.AssetDatabaseHelper.getInstance(home).getWritableDatabase();
        db.execSQL("UPDATE ascat SET ascat_name = 'Renamed'");
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_import_data));
        ((GridView) AppDriver.dialog().findViewById(R.id.folder_list_support)).performItemClick(null, 0, 0);
        ((AlertDialog) AppDriver.dialog()).getListView().performItemClick(null, 1, 1);
        AppDriver.waitUntil(() -> home.restoreDialog != null && home.restoreDialog.isShowing());
        home.listView2.performItemClick(null, 0, 0);
        AppDriver.dialog().findViewById(android.R.id.button1).performClick();
        AppDriver.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> shows(d.getWindow().getDecorView(), "Restored All records (no images) successfully")));
        assertEquals("Laptops", ((info.lanletec.dbutils.ascat.vo.Ascat) home.categoryDao.getAll().get(0)).getAscat_name());
    }
}
