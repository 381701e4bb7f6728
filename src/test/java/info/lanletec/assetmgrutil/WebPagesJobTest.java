package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void helpAndWebAppPagesLoadFromTheServerTheSettingNames() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        NavigationView nav = home.findViewById(R.id.nvView);
        String server = "http://127.0.0.1:" + driver.server.port();
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_menu_items_about));
        ActivityWebContent help = AppDriver.start(ActivityWebContent.class, AppDriver.nextStarted(home));
        assertEquals(server + "/www.vendor.example/help", shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_menu_items_new_customer));
        ActivityWebAppContent page = AppDriver.start(ActivityWebAppContent.class, AppDriver.nextStarted(home));
        assertEquals(server + "/app.vendor.example/customer/list", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void geoIpLookupShowsTheAddressTheServerSees() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        NavigationView nav = home.findViewById(R.id.nvView);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_menu_items_advanced_geoip));
        Dialog dialog = AppDriver.dialog();
        dialog.findViewById(android.R.id.button1).performClick();
        AppDriver.waitUntil(() -> shows(dialog.getWindow().getDecorView(), "127.0.0.1"));
    }

    /** Whether a text view in the tree shows the text. */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
