package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import info.lanletec.dbutils.synot.vo.Synot;

import org.junit.Test;

public class NotificationsJobTest extends ServerJobTestBase {

    @Test
    public void readingAReceivedNotificationMarksItReadOnTheServer() throws Exception {
        seed("notifications", NOTIFICATION);
        ActivityMainn home = AppDriver.signInAndSync();
        ActivityNotifications screen = openFromDrawer(home, R.id.nav_menu_items_notifications, ActivityNotifications.class);
        AppDriver.waitUntil(() -> { GridView g = screen.findViewById(R.id.asset_grid_view); return g != null && g.getCount() > 0; });
        GridView grid = screen.findViewById(R.id.asset_grid_view);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TextView subject = AppDriver.dialog().findViewById(R.id.notification_subject_view);
        assertEquals("Audit due", subject.getText().toString());
        AppDriver.waitUntil(() -> call("notifications/list", "").contains("\"synot_read\":1"));
        AppDriver.waitUntil(() -> screen.searchNotifications(screen.getString(R.string.label_read_notifications), "Audit") != null);
    }

    @Test
    public void searchShowsOnlyTheMatchingNotifications() throws Exception {
        seed("notifications", NOTIFICATION);
        seed("notifications", NOTIFICATION.replace("Audit due", "Lunch on Friday"));
        ActivityMainn home = AppDriver.signInAndSync();
        ActivityNotifications screen = openFromDrawer(home, R.id.nav_menu_items_notifications, ActivityNotifications.class);
        screen.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "lunch"));
        AppDriver.waitUntil(() -> shows(screen.findViewById(R.id.text_view_title), "Showing notifications with \"lunch\" search term"));
        AppDriver.waitUntil(() -> { GridView g = screen.findViewById(R.id.asset_grid_view); return g != null && g.getCount() == 1; });
        assertEquals("Lunch on Friday", ((Synot) ((GridView) screen.findViewById(R.id.asset_grid_view)).getItemAtPosition(0)).getSynot_subj());
    }
}
