/*
 * Checks the home dashboard after sign-in and sync. Seeded assets and statuses drive the report
 * card counts, the total asset value, the summary cards for assets lacking a value or a status,
 * and the calendar's step to the next month. count scans a card list by title and returns that
 * card's count text, or an empty string, so the waits keep polling until the cards are laid out.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class DashboardAnalysisJobTest extends ServerJobTestBase {

    @Test
    public void dashboardTotalsSummaryCardsAndCalendar() throws Exception {
        // The values 1200 and 950.5 sum to 2150.50, shown as $2,150.50; Desk's empty value makes
        // the one asset with no value.
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Laptop\",\"pelvazo_valu\":\"1200\",\"pelvazo_ccod\":0,\"pelvazo_lcod\":0,\"pelvazo_stac\":0}");
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Printer\",\"pelvazo_valu\":\"950.5\",\"pelvazo_ccod\":0,\"pelvazo_lcod\":0,\"pelvazo_stac\":0}");
        seed("assets", "{\"pelvazo_cltc\":1,\"pelvazo_name\":\"Desk\",\"pelvazo_valu\":\"\",\"pelvazo_ccod\":0,\"pelvazo_lcod\":0,\"pelvazo_stac\":0}");
        seed("statuses", "{\"assta_cltc\":1,\"assta_name\":\"In use\"}");
        seed("statuses", "{\"assta_cltc\":1,\"assta_name\":\"Retired\"}");
        ActivityMainn home = AppDriver.signInAndSync();
        ViewGroup reports = home.findViewById(R.id.recyclerview_report);
        // The cards fill asynchronously, so both counts are polled together.
        AppDriver.waitUntil(() -> count(reports, "Assets").equals("3") && count(reports, "Statuses").equals("2"));
        TextView total = home.findViewById(R.id.textview_value_total);
        AppDriver.waitUntil(() -> total.getText().toString().equals("$2,150.50"));
        ViewGroup summary = home.findViewById(R.id.recyclerview_summary);
        // All three assets have status code 0, so each counts as having no status.
        AppDriver.waitUntil(() -> count(summary, "Assets with no value").equals("1") && count(summary, "Assets without a status").equals("3"));
        // Calendar.add rolls the year over, so a run in December expects January of the next year.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        home.findViewById(R.id.calendarNextButton).performClick();
        // The month title is compared against the default locale's MMMM yyyy form of the same
        // date.
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(next.getTime()),
                ((TextView) home.findViewById(R.id.calendarMonth)).getText().toString());
    }

    /** The count a summary card shows, or "" while the card is not laid out. */
    static String count(ViewGroup cards, String title) {
        // The first card for which shows is true supplies the count.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (shows(cards.getChildAt(i), title)) {
                return ((TextView) cards.getChildAt(i).findViewById(R.id.count)).getText().toString();
            }
        }
        return "";
    }
}
