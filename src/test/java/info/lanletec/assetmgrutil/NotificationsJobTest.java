package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Posts a form to the stand-in server as another device of the account would; returns the reply. */
    static String post(AppDriver driver, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + driver.server.port() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Stores a record in one of the server's collections, signed in as the account. */
    static void seed(AppDriver driver, String collection, String json) throws Exception {
        String name = collection.substring(collection.lastIndexOf('/') + 1);
        call(driver, collection + "/insert", "&" + name + "=" + URLEncoder.encode(json, "UTF-8"));
    }

    /** Calls one of the client's routes on the server, signed in as the account; returns the reply. */
    static String call(AppDriver driver, String route, String form) {
        try {
            String reply = post(driver, "/api.example/signin", "emad=" + AppDriver.EMAIL + "&pass=" + AppDriver.PASSWORD);
            String token = reply.replaceAll("(?s).*\"token\":\"([^\"]+)\".*", "$1");
            return post(driver, "/api.example/assetmgr/v1/clients/c-0001/" + route, "auth_token=" + token + form);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void readingAReceivedNotificationMarksItReadOnTheServer() throws Exception {
        seed(driver, "notifications", "{\"synot_cltc\":1,\"synot_usrc\":1,\"synot_ntfr\":\"boss@example.com\",\"synot_ntto\":\""
                + AppDriver.EMAIL + "\",\"synot_subj\":\"Audit due\",\"synot_mess\":\"Count the laptops\",\"synot_date\":\"2026-12-01 10:00:00\",\"synot_read\":0,\"synot_isnt\":0}");
        ActivityMainn home = AppDriver.signInAndSync();
        NavigationView nav = home.findViewById(R.id.nvView);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_menu_items_notifications));
        ActivityNotifications screen = AppDriver.start(ActivityNotifications.class, AppDriver.nextStarted(home));
        AppDriver.waitUntil(() -> { GridView g = screen.findViewById(R.id.asset_grid_view); return g != null && g.getCount() > 0; });
        GridView grid = screen.findViewById(R.id.asset_grid_view);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TextView subject = AppDriver.dialog().findViewById(R.id.notification_subject_view);
        assertEquals("Audit due", subject.getText().toString());
        AppDriver.waitUntil(() -> call(driver, "notifications/list", "").contains("\"synot_read\":1"));
        AppDriver.waitUntil(() -> screen.searchNotifications(screen.getString(R.string.label_read_notifications), "Audit") != null);
    }
}
