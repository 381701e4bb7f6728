/*
 * Checks the reports screen against assets and lists seeded on the server. Picking a report writes
 * an .xls workbook and opens it through a typed view intent, and the report row's icon shares the
 * file through a chooser. Workbooks are read back with jxl from the adapter's file field, and
 * columns are found by header name rather than by position.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

public class ReportsJobTest extends ServerJobTestBase {

    @Test
    public void allAssetsReportIsWrittenToAnExcelFileAndOpened() throws Exception {
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Laptop 7\",\"pelvazo_ccod\":0,\"pelvazo_lcod\":0,\"pelvazo_stac\":0}");
        ActivityReports screen = openReports(AppDriver.signInAndSync());
        GridView reports = screen.findViewById(R.id.gridview);
        // Grid item 0 is the all-assets report.
        reports.performItemClick(reports.getChildAt(0), 0, 0);
        Intent open = AppDriver.nextStarted(screen);
        assertEquals("application/vnd.ms-excel", open.getType());
        assertEquals("all_assets.xls", open.getData().getLastPathSegment());
        // Row 0 of the pelvazo sheet holds the headers, so row 1 is the first asset.
        Sheet sheet = Workbook.getWorkbook(screen.listAdapter2.file).getSheet("pelvazo");
        assertEquals("Laptop 7", sheet.getCell(sheet.findCell("pelvazo_name").getColumn(), 1).getContents());
    }

    @Test
    public void assetsInAListReportOffersTheListsAndWritesTheChosenListsAssets() throws Exception {
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Laptop 7\"}");
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Desk\"}");
        seed("lists", "{\"aslst_cltc\":1,\"aslst_name\":\"Spares\"}");
        // Puts asset 2, Desk (the second seeded asset), into list 1, Spares.
        seed("lists/items", "{\"aslsi_cltc\":1,\"aslsi_lstc\":1,\"aslsi_ascd\":2}");
        ActivityReports screen = openReports(AppDriver.signInAndSync());
        GridView reports = screen.findViewById(R.id.gridview);
        // The fifth grid item, index 4, is the assets-in-a-list report.
        reports.performItemClick(reports.getChildAt(4), 4, 4);
        android.app.AlertDialog lists = (android.app.AlertDialog) AppDriver.dialog();
        AppDriver.waitUntil(() -> lists.findViewById(R.id.node_header) != null);
        ((android.view.View) lists.findViewById(R.id.node_header).getParent()).performClick();
        lists.getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        Intent open = AppDriver.nextStarted(screen);
        assertEquals("assets_in_a_list.xls", open.getData().getLastPathSegment());
        Sheet sheet = Workbook.getWorkbook(screen.listAdapter2.file).getSheet("pelvazo");
        assertEquals("Desk", sheet.getCell(sheet.findCell("pelvazo_name").getColumn(), 1).getContents());
        // Only two rows, the header and Desk, so Laptop 7 is left out.
        assertEquals(2, sheet.getRows());
    }

    @Test
    public void aGeneratedReportIsSharedFromItsRow() throws Exception {
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Laptop 7\"}");
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Desk\"}");
        ActivityReports screen = openReports(AppDriver.signInAndSync());
        GridView reports = screen.findViewById(R.id.gridview);
        reports.performItemClick(reports.getChildAt(0), 0, 0);
        AppDriver.nextStarted(screen);
        // Once its report has been generated, the row's icon shares it.
        reports.getChildAt(0).findViewById(R.id.report_type_icon).performClick();
        Intent chooser = AppDriver.nextStarted(screen);
        assertEquals("Share report: All Assets", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the send intent, whose stream extra lists the files.
        java.util.List<android.net.Uri> files = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, files.size());
        assertEquals("all_assets.xls", files.get(0).getLastPathSegment());
    }

    /** Opens the reports screen from the dashboard's report menu. */
    static ActivityReports openReports(ActivityMainn home) throws InterruptedException {
        RecyclerView menu = home.findViewById(R.id.recyclerview_report_menu);
        // No break: every row titled Reports is clicked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i).findViewById(R.id.report_name)).getText().toString().equals("Reports")) {
                menu.getChildAt(i).performClick();
            }
        }
        return AppDriver.start(ActivityReports.class, AppDriver.nextStarted(home));
    }
}
