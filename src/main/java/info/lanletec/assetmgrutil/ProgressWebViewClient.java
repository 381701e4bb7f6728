/*
 * WebViewClient that hides a progress bar when a page finishes loading and lets the WebView follow
 * every link itself.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

final class ProgressWebViewClient extends WebViewClient {

    // Progress bar hidden once a page has loaded
    final ProgressBar progressBar;

    // ==================================================================

    ProgressWebViewClient( ProgressBar progressBar ) {
        this.progressBar = progressBar;
    }

    // ==================================================================

    @Override
    public final void onPageFinished( WebView view, String url ) {
        // Runs for each finished page; nothing here shows the bar again, so after the first load
        // it stays hidden for later pages.
        this.progressBar.setVisibility( View.GONE );
    }

    // ==================================================================

    @Override
    @SuppressWarnings(value = "deprecation")
    public final boolean shouldOverrideUrlLoading( WebView view, String url ) {
        // Let the WebView load the url itself
        return false;
    }

} // class ProgressWebViewClient
