/*
 * Hides the given progress bar once a page finishes loading, and returns false from
 * shouldOverrideUrlLoading so that links load inside the same WebView instead of being handed off.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

final class ProgressHidingWebViewClient extends WebViewClient
{
    final ProgressBar progressBar;

    ProgressHidingWebViewClient(ProgressBar progressBar)
    {
        this.progressBar = progressBar;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return false;
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        progressBar.setVisibility(View.GONE);
    }
}
