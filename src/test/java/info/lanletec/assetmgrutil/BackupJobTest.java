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
    public void localBackupWritesEveryTableToTheBackupWorkbook() throws Exception {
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
    }
}
