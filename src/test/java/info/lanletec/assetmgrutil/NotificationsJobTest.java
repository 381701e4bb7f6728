package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

public class NotificationsJobTest extends ServerJobTestBase {

    @Test
    public void readingAReceivedNotificationMarksItReadOnTheServer() throws Exception {
        seed("notifications", "{\"synot_cltc\":1,\"synot_usrc\":1,\"synot_ntfr\":\"boss@example.com\",\"synot_ntto\":\""
                + AppDriver.EMAIL + "\",\"synot_subj\":\"Audit due\",\"synot_mess\":\"Count the laptops\",\"synot_date\":\"2026-12-01 10:00:00\",\"synot_read\":0,\"synot_isnt\":0}");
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
}
