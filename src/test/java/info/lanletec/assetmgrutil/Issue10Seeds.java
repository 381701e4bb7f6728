package info.lanletec.assetmgrutil;

import android.webkit.WebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Puts records on the stand-in server before the app signs in, as another device would. */
final class Issue10Seeds {
    private Issue10Seeds() {
    }

    static String send(AppDriver driver, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + driver.server.port()
                + "/api.vendor.example/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String token(AppDriver driver) throws Exception {
        Matcher token = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(send(driver, "signin",
                "emad=" + AppDriver.EMAIL + "&pass=" + AppDriver.PASSWORD));
        token.find();
        return token.group(1);
    }

    /** What the server lists of a collection (e.g. "maintenance"). */
    static String list(AppDriver driver, String collection) throws Exception {
        return send(driver, "assetmgr/v1/clients/c-0001/" + collection + "/list", "auth_token=" + token(driver));
    }

    /** Signs in and inserts one record into the collection (e.g. "assets"); returns the reply. */
    static String post(AppDriver driver, String collection, String json) throws Exception {
        String name = collection.substring(collection.lastIndexOf('/') + 1);
        return send(driver, "assetmgr/v1/clients/c-0001/" + collection + "/insert",
                "auth_token=" + token(driver) + "&" + name + "=" + URLEncoder.encode(json, "UTF-8"));
    }

    /** Asset field pelvazo_ext1 as a Barcode field, so that labels print it. */
    static void barcodeField(AppDriver driver) throws Exception {
        send(driver, "assetmgr/v1/clients/c-0001/fields/update", "auth_token=" + token(driver)
                + "&forWhich=asset&fields=" + URLEncoder.encode("{\"_id\":2,\"asfld_tabl\":\"pelvazo\",\"asfld_code\":"
                + "\"pelvazo_ext1\",\"asfld_iuse\":\"Y\",\"asfld_nnam\":\"Tag\",\"asfld_type\":\"Barcode\"}", "UTF-8"));
    }

    /** Keeps the page that a web view loaded last (the page the app prints) for the test to read. */
    @Implements(WebView.class)
    public static class PrintedPage extends ShadowWebView {
        static String page;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            page = data;
        }
    }
}
