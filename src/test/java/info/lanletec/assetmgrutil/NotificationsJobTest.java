/*
 * Seeds the server's notifications collection, signs in, and checks the notifications screen
 * reached from the home drawer. Opening an unread notification shows it and marks it read on the
 * server, a search intent narrows the grid to the matches, and scrolling the Received tab to its
 * end loads its next page there alone. Grids fill after sync and loads, so the tests poll rather
 * than assert at once.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import info.lanletec.dbutils.synot.vo.Synot;

import java.time.Duration;

import org.junit.Test;

public class NotificationsJobTest extends ServerJobTestBase {

    @Test
    public void readingAReceivedNotificationMarksItReadOnTheServer() throws Exception {
        seed("notifications", NOTIFICATION);
        ActivityMainn home = AppDriver.signInAndSync();
        ActivityNotifications screen = openFromDrawer(home, R.id.nav_menu_items_notifications, ActivityNotifications.class);
        // The grid may not exist yet while its fragment is being created, hence the null check.
        AppDriver.waitUntil(() -> { GridView g = screen.findViewById(R.id.asset_grid_view); return g != null && g.getCount() > 0; });
        GridView grid = screen.findViewById(R.id.asset_grid_view);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TextView subject = AppDriver.dialog().findViewById(R.id.notification_subject_view);
        assertEquals("Audit due", subject.getText().toString());
        // Polls the server, since the read flag may arrive after the dialog is already shown.
        AppDriver.waitUntil(() -> call("notifications/list", "").contains("\"synot_read\":1"));
        // The notification is then found under the read label by searching for Audit.
        AppDriver.waitUntil(() -> screen.searchNotifications(screen.getString(R.string.label_read_notifications), "Audit") != null);
    }

    @Test
    public void searchShowsOnlyTheMatchingNotifications() throws Exception {
        seed("notifications", NOTIFICATION);
        seed("notifications", NOTIFICATION.replace("Audit due", "Lunch on Friday"));
        ActivityMainn home = AppDriver.signInAndSync();
        ActivityNotifications screen = openFromDrawer(home, R.id.nav_menu_items_notifications, ActivityNotifications.class);
        // Delivers the search the way the system does, through onNewIntent with the query extra.
        // The lowercase "lunch" still matches "Lunch on Friday".
        screen.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "lunch"));
        AppDriver.waitUntil(() -> shows(screen.findViewById(R.id.text_view_title), "Showing notifications with \"lunch\" search term"));
        AppDriver.waitUntil(() -> { GridView g = screen.findViewById(R.id.asset_grid_view); return g != null && g.getCount() == 1; });
        assertEquals("Lunch on Friday", ((Synot) ((GridView) screen.findViewById(R.id.asset_grid_view)).getItemAtPosition(0)).getSynot_subj());
    }

    @Test
    public void scrollingTheReceivedTabToItsEndLoadsItsNextPageIntoThatTabOnly() throws Exception {
        for (int i = 1; i <= 22; i++) {
            // Each unread notification gets its own subject and timestamp, with the day padded to
            // two digits (i = 3 gives 03).
            seed("notifications", NOTIFICATION.replace("Audit due", "Audit " + i).replace("2026-12-01 10", String.format("2026-12-%02d 10", i)));
        }
        // A single notification already marked read, which belongs only in the Read tab.
        seed("notifications", NOTIFICATION.replace("Audit due", "Already read").replace("\"synot_read\":0", "\"synot_read\":1"));
        ActivityMainn home = AppDriver.signInAndSync();
        ActivityNotifications screen = openFromDrawer(home, R.id.nav_menu_items_notifications, ActivityNotifications.class);
        // 22 received but only 20 shown, so the first page holds 20 and 2 remain to load.
        AppDriver.waitUntil(() -> tab(screen, "Received") != null && tab(screen, "Read") != null
                && tab(screen, "Received").getCount() == 20 && tab(screen, "Read").getCount() == 1);
        GridView received = tab(screen, "Received");
        received.smoothScrollBy(100000, 200);
        // Lets the main looper run for a second so the scroll completes and triggers the next
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 20 from the first page plus the remaining 2.
        AppDriver.waitUntil(() -> received.getCount() == 22);
        assertEquals(View.GONE, screen.findViewById(R.id.list_section).getVisibility());
        // Audit 1 has the earliest timestamp and lands last, at position 21.
        assertEquals("Audit 1", ((Synot) received.getItemAtPosition(21)).getSynot_subj());
        assertEquals(1, tab(screen, "Read").getCount());
        assertEquals("Already read", ((Synot) tab(screen, "Read").getItemAtPosition(0)).getSynot_subj());
    }

    /** The grid of the tab with this label, once its fragment (a page of the screen's tab fragment) has a view. */
    private static GridView tab(ActivityNotifications screen, String label) {
        // Searches two levels, the activity's fragments and then each one's child fragments. It
        // returns null until the tab's fragment has a view, which is why callers poll.
        for (Fragment body : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment f : body.getChildFragmentManager().getFragments()) {
                if (f instanceof NotificationsFragment && f.getView() != null
                        && label.equals(f.getArguments().getString("ARG_TAB_STRING_TEXT"))) {
                    return f.getView().findViewById(R.id.asset_grid_view);
                }
            }
        }
        return null;
    }
}
