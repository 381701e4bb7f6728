/*
 * Runs the asset analysis from a search result to its pie chart. Statuses and assets are seeded on
 * the server, then the app signs in and syncs. A search for "Laptop" lists two of the four assets,
 * and the analysis dialog must repeat the list's header and show one slice per status among those
 * two assets.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class AnalysisChartJobTest extends ServerJobTestBase {

    @Test
    public void analysisOfAListShowsItsStatusesInThePieChart() throws Exception {
        seed("statuses", "{\"assta_cltc\":1,\"assta_name\":\"In use\"}");
        seed("statuses", "{\"assta_cltc\":1,\"assta_name\":\"Spare\"}");
        // pelvazo_stac 0 sets no status; this asset becomes the "_UNASSIGNED" slice.
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Laptop 7\",\"pelvazo_ccod\":0,\"pelvazo_lcod\":0,\"pelvazo_stac\":0}");
        // Status 2 is the second status seeded, "Spare"; Desk and Chair below do not match
        // "Laptop", so they stay out of the chart.
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Laptop 9\",\"pelvazo_ccod\":0,\"pelvazo_lcod\":0,\"pelvazo_stac\":2}");
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Desk\",\"pelvazo_ccod\":0,\"pelvazo_lcod\":0,\"pelvazo_stac\":1}");
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Chair\",\"pelvazo_ccod\":0,\"pelvazo_lcod\":0,\"pelvazo_stac\":2}");
        ActivityMainn home = AppDriver.signInAndSync();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_add_dots));
        ActivityAssetSearch search = AppDriver.start(ActivityAssetSearch.class, AppDriver.nextStarted(home));
        ((EditText) search.findViewById(R.id.inp_asset_search)).setText("Laptop");
        search.findViewById(R.id.btn_search).performClick();
        ActivityAssetList list = AppDriver.start(ActivityAssetList.class, AppDriver.nextStarted(search));
        // Waits until the analyse button has a click listener before reading the header or
        // clicking it.
        AppDriver.waitUntil(() -> list.findViewById(R.id.img_btn_analyse_L).hasOnClickListeners());
        // Laptop 7 and Laptop 9 match, so the header reports 2 assets and 2 results.
        String header = "Search term \"Laptop\" -  found 2 assets (2 results)";
        assertEquals(header, ((TextView) list.findViewById(R.id.text_view_name_L)).getText().toString());
        list.findViewById(R.id.img_btn_analyse_L).performClick();
        // Runs the pending fragment transaction so the dialog can be found by its tag straight
        // away.
        list.getSupportFragmentManager().executePendingTransactions();
        DialogFragment analysis = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("fragmentDialogViewAssetAnalysis");
        AppDriver.waitUntil(() -> analysis.getDialog() != null && analysis.getDialog().isShowing());
        Dialog dialog = analysis.getDialog();
        TextView title = dialog.findViewById(R.id.search_title);
        assertEquals(header, title.getText().toString());
        // getGlobalVisibleRect returns true only when part of the title is visible on screen.
        assertTrue(title.getGlobalVisibleRect(new Rect()));
        PieChart chart = dialog.findViewById(R.id.chart);
        // The chart's data is read through the private field declared on Chart.
        Field data = Chart.class.getDeclaredField("data");
        data.setAccessible(true);
        List<String> slices = new ArrayList<>();
        for (PieEntry slice : ((PieData) data.get(chart)).getDataSet().getEntries()) {
            slices.add(slice.getLabel());
        }
        // Each label is the status name with its count in brackets: one laptop has no status and
        // one is "Spare"; "In use" has no asset here, so it has no slice.
        assertEquals(List.of("_UNASSIGNED (1)", "Spare (1)"), slices);
    }
}
