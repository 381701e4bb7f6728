/*
 * Checks that the help page, the web-app page and the licence dialog each load a URL made of the
 * local test server's address and a path, and that the GeoIP lookup shows the address the server
 * sees. openFromDrawer opens the first two pages, and the settings helpers reach the licence
 * preference.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

public class WebPagesJobTest extends ServerJobTestBase {

    @Test
    public void helpAndWebAppPagesLoadFromTheServerTheSettingNames() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        // The base URL built from the test server's port, which each expected page URL starts
        // with.
        String server = "http://127.0.0.1:" + driver.server.port();
        ActivityWebContent help = openFromDrawer(home, R.id.nav_menu_items_about, ActivityWebContent.class);
        assertEquals(server + "/www.vendor.example/help", shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
        ActivityWebAppContent page = openFromDrawer(home, R.id.nav_menu_items_new_customer, ActivityWebAppContent.class);
        assertEquals(server + "/app.vendor.example/customer/list", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        SettingsFragment settings = SettingsJobTest.openSettings(home);
        SettingsJobTest.click(settings.findPreference(home.getString(R.string.settings_cat_terms_privacy)));
        // The licence dialog's custom view is the WebView itself, so it is taken straight from the
        // dialog's shadow.
        WebView licence = (WebView) shadowOf((AlertDialog) AppDriver.dialog()).getView();
        assertEquals(server + "/www.appmaker.example/eula", shadowOf(licence).getLastLoadedUrl());
    }

    @Test
    public void geoIpLookupShowsTheAddressTheServerSees() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nvView)).getMenu().findItem(R.id.nav_menu_items_advanced_geoip));
        Dialog dialog = AppDriver.dialog();
        dialog.findViewById(android.R.id.button1).performClick();
        AppDriver.waitUntil(() -> shows(dialog.getWindow().getDecorView(), "127.0.0.1"));
    }
}
