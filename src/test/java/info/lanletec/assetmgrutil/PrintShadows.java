package info.lanletec.assetmgrutil;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** What the label tests read of the page the app prints. */
final class PrintShadows {
    private PrintShadows() {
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
