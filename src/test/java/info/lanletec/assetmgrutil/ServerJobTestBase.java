package info.lanletec.assetmgrutil;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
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
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The stand-in server, a fresh database and mounted shared storage for each test, and the steps the job tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerJobTestBase {
    /** A notification to the signed-in user, unread. */
    static final String NOTIFICATION = "{\"synot_cltc\":1,\"synot_usrc\":1,\"synot_ntfr\":\"boss@example.com\",\"synot_ntto\":\""
            + AppDriver.EMAIL + "\",\"synot_subj\":\"Audit due\",\"synot_mess\":\"Count\",\"synot_date\":\"2026-12-01 10:00:00\",\"synot_read\":0,\"synot_isnt\":0}";

    AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
        // As on a device: the storage is mounted, its public folders under the root the file provider shares.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /** Picks a drawer item on the home screen and returns the screen it starts. */
    static <T extends Activity> T openFromDrawer(ActivityMainn home, int item, Class<T> type) throws InterruptedException {
        NavigationView nav = home.findViewById(R.id.nvView);
        home.onNavigationItemSelected(nav.getMenu().findItem(item));
        return AppDriver.start(type, AppDriver.nextStarted(home));
    }

    /** Waits until the asset list has finished loading: its loader fills the list as it goes and hides its loading view at the end. */
    static void loaded(ActivityAssetList list) throws InterruptedException {
        AppDriver.waitUntil(() -> list.findViewById(R.id.info_lanletec_layout_contentFrame).getVisibility() == View.GONE);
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

    /** Stores a record in one of the server's collections, as another device of the account would. */
    void seed(String collection, String json) throws Exception {
        String name = collection.substring(collection.lastIndexOf('/') + 1);
        call(collection + "/insert", "&" + name + "=" + URLEncoder.encode(json, "UTF-8"));
    }

    /** Asset field pelvazo_ext1 as a Barcode field, so that labels print it. */
    void barcodeField() throws Exception {
        call("fields/update", "&forWhich=asset&fields=" + URLEncoder.encode("{\"_id\":2,\"asfld_tabl\":\"pelvazo\",\"asfld_code\":"
                + "\"pelvazo_ext1\",\"asfld_iuse\":\"Y\",\"asfld_nnam\":\"Tag\",\"asfld_type\":\"Barcode\"}", "UTF-8"));
    }

    /** An asset Drill, and a maintenance custom field (asmtl_ext0) with the name and type. */
    void seedDrillWithMaintenanceField(String name, String type) throws Exception {
        seed("assets", "{\"_id\":0,\"pelvazo_cltc\":1,\"pelvazo_name\":\"Drill\"}");
        call("fields/update", ""
                + "&forWhich=maintenance&fields=" + URLEncoder.encode("{\"_id\":1,\"asfld_tabl\":\"asmtl\",\"asfld_code\":"
                + "\"asmtl_ext0\",\"asfld_iuse\":\"Y\",\"asfld_chgn\":\"Y\",\"asfld_nnam\":\"" + name + "\","
                + "\"asfld_type\":\"" + type + "\",\"asfld_rank\":\"1\"}", "UTF-8"));
    }

    /** Calls one of the client's routes on the server, signed in as the account; returns the reply. */
    String call(String route, String form) {
        try {
            String reply = postForm("/api.example/signin", "emad=" + AppDriver.EMAIL + "&pass=" + AppDriver.PASSWORD);
            String token = reply.replaceAll("(?s).*\"token\":\"([^\"]+)\".*", "$1");
            return postForm("/api.example/assetmgr/v1/clients/c-0001/" + route, "auth_token=" + token + form);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    String postForm(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + driver.server.port() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
