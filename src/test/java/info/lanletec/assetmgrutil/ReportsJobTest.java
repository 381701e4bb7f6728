package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Test;

public class ReportsJobTest extends ServerJobTestBase {

    @After
    public void drainSerialTasks() throws Exception {
        boolean[] serialDone = new boolean[1];
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> serialDone[0] = true);
        AppDriver.waitUntil(() -> serialDone[0]);
    }

    @Test
    public void allAssetsReportIsWrittenToAnExcelFileAndOpened() throws Exception {
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Laptop 7\",\"pelvazo_ccod\":0,\"pelvazo_lcod\":0,\"pelvazo_stac\":0}");
        ActivityMainn home = AppDriver.signInAndSync();
        // The dashboard's report menu lays out only the entries that fit; its third, the reports entry, is bound as scrolling would.
        RecyclerView menu = home.findViewById(R.id.recyclerview_report_menu);
        RecyclerView.ViewHolder entry = menu.getAdapter().createViewHolder(menu, 0);
        menu.getAdapter().bindViewHolder(entry, 2);
        assertEquals("Reports", ((TextView) entry.itemView.findViewById(R.id.report_name)).getText().toString());
        entry.itemView.performClick();
        ActivityReports screen = AppDriver.start(ActivityReports.class, AppDriver.nextStarted(home));
        GridView reports = screen.findViewById(R.id.gridview);
        reports.performItemClick(reports.getChildAt(0), 0, 0);
        Intent open = AppDriver.nextStarted(screen);
        assertEquals("application/vnd.ms-excel", open.getType());
        assertEquals("all_assets.xls", open.getData().getLastPathSegment());
        Sheet sheet = Workbook.getWorkbook(screen.listAdapter2.file).getSheet("pelvazo");
        assertEquals("Laptop 7", sheet.getCell(sheet.findCell("pelvazo_name").getColumn(), 1).getContents());
    }
}
