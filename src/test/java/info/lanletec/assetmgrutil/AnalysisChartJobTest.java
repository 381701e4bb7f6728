package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class AnalysisChartJobTest extends ServerJobTestBase {

    @Test
    public void analysisOfAListShowsItsStatusesInThePieChart() throws Exception {
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Laptop 7\",\"pelvazo_ccod\":0,\"pelvazo_lcod\":0,\"pelvazo_stac\":0}");
        ActivityMainn home = AppDriver.signInAndSync();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_add_dots));
        ActivityAssetSearch search = AppDriver.start(ActivityAssetSearch.class, AppDriver.nextStarted(home));
        ((EditText) search.findViewById(R.id.inp_asset_search)).setText("Laptop");
        search.findViewById(R.id.btn_search).performClick();
        ActivityAssetList list = AppDriver.start(ActivityAssetList.class, AppDriver.nextStarted(search));
        AppDriver.waitUntil(() -> list.findViewById(R.id.img_btn_analyse_L).hasOnClickListeners());
        list.findViewById(R.id.img_btn_analyse_L).performClick();
        list.getSupportFragmentManager().executePendingTransactions();
        DialogFragment analysis = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("fragmentDialogViewAssetAnalysis");
        AppDriver.waitUntil(() -> analysis.getDialog() != null && analysis.getDialog().isShowing());
        Dialog dialog = analysis.getDialog();
        PieChart chart = dialog.findViewById(R.id.chart);
        Field data = Chart.class.getDeclaredField("data");
        data.setAccessible(true);
        assertEquals("_UNASSIGNED (1)", ((PieData) data.get(chart)).getDataSet().getEntries().get(0).getLabel());
    }
}
