package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

public class ReportsJobTest extends ServerJobTestBase {

    @Test
    public void allAssetsReportIsWrittenToAnExcelFileAndOpened() throws Exception {
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Laptop 7\",\"pelvazo_ccod\":0,\"pelvazo_lcod\":0,\"pelvazo_stac\":0}");
        AppDriver.signInAndSync();
        ActivityReports screen = AppDriver.start(ActivityReports.class, null);
        GridView reports = screen.findViewById(R.id.gridview);
        reports.performItemClick(reports.getChildAt(0), 0, 0);
        Intent open = AppDriver.nextStarted(screen);
        assertEquals("application/vnd.ms-excel", open.getType());
        assertEquals("all_assets.xls", open.getData().getLastPathSegment());
        Sheet sheet = Workbook.getWorkbook(screen.listAdapter2.file).getSheet("pelvazo");
        assertEquals("Laptop 7", sheet.getCell(sheet.findCell("pelvazo_name").getColumn(), 1).getContents());
    }
}
