/*
 * Opens a server page named by an intent extra inside a WebView signed in with the session's
 * token, user id and email cookies. onCreate builds the URL and onRefreshData configures the
 * WebView, attaches the clients and loads the page. A loading dialog follows page start and
 * finish. Web file inputs go through a system chooser whose answer returns in onActivityResult
 * under request code 102, and downloads are handed to DownloadManager with the page's cookies. Web
 * data is cleared whenever cookies are set and again on destroy.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import api.client.AssetMgrClient;

public class ActivityWebAppContent extends AssetBaseActivity {
	private WebView webView;
	private String pageUrl;
	private ValueCallback<Uri[]> filePathCallback;
	/**
	 * Clears cache, history, form data and every cookie, not just this app's server cookies.
	 */
	public static void clearWebData(final Context context, WebView webView) {
		webView.clearCache(true);
	    webView.clearHistory();
	    webView.clearFormData();
		// From Lollipop on, removeAllCookies is called with no completion callback; older releases
		// clear through CookieSyncManager, whose stopSync then sync flushes the removal.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    	CookieManager.getInstance().removeAllCookies(null);
	    } else {
	    	CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(context);
	    	cookieSyncMngr.startSync();
	    	CookieManager cookieManager=CookieManager.getInstance();
	    	cookieManager.removeAllCookie();
	    	cookieManager.removeSessionCookie();
	    	cookieSyncMngr.stopSync();
	    	cookieSyncMngr.sync();
	    }
	}
	private void setAuthCookies(String authenticationToken, String userId, String emailAddress) {
		// Clears first so cookies from an earlier session are gone before the three new ones are
		// set.
		clearWebData(this, webView);
		// The three cookies are scoped to the URL that serverUrl returns, so they are only sent to
		// that server.
		CookieManager.getInstance().setCookie(AssetMgrClient.serverUrl("https://app.vendor.example"), "autht=" + authenticationToken);
		CookieManager.getInstance().setCookie(AssetMgrClient.serverUrl("https://app.vendor.example"), "cuidc=" + userId);
		CookieManager.getInstance().setCookie(AssetMgrClient.serverUrl("https://app.vendor.example"), "emadr=" + emailAddress);
	}
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void onRefreshData() {
		try {
			webView = findViewById(R.id.web_view);
			final ProgressDialog dlg = new ProgressDialog(ActivityWebAppContent.this);
			dlg.setMessage(getString(R.string.message_loading));
			webView.getSettings().setJavaScriptEnabled(true);
			// Null restores the WebView's default user agent.
			webView.getSettings().setUserAgentString(null);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setDomStorageEnabled(true);			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				WebSettings settings = webView.getSettings();
				settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
				// Mixed content is refused from Lollipop on; both branches use a hardware layer.
				webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			} else {
				webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) { setProgress(progress * 100); }
				@Override
				public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
					// A still-pending callback is answered with null first, because the WebView
					// waits for each callback to receive a value before it can open another
					// chooser.
					if (ActivityWebAppContent.this.filePathCallback != null) {
						ActivityWebAppContent.this.filePathCallback.onReceiveValue(null);
					}
					ActivityWebAppContent.this.filePathCallback = filePathCallback;
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("*/*");
					Intent[] intentArray = new Intent[0];
					Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
					chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
					chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
					// Request code 102 is what onActivityResult matches to deliver the chosen file
					// back to this callback.
					startActivityForResult(chooserIntent, 102);
					// Returning true tells the WebView the app is showing its own chooser.
					return true;
				}
			});	
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					closeDialog(dlg);
				}
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					showDialogSafely(dlg);
				}
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					String msg = "Error loading page - " + description;
					showToast(Toast.LENGTH_SHORT, msg);
				}
				@SuppressWarnings("deprecation")
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every navigation is loaded in this same WebView, so links never leave for an
					// external browser.
					view.loadUrl(url);
					return true;
				}
			});
			String account = session.getAuthToken();
			String lastName = String.valueOf(session.getUserId());
			String emailAddress = session.getUserEmail();
			// Cookies must be in place before loadUrl so the first request is already
			// authenticated.
			setAuthCookies(account, lastName, emailAddress);
			webView.loadUrl(pageUrl);
			webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
					DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
					request.setMimeType(mimetype);
					// The page's cookies and user agent are copied onto the download request so
					// the server sees the same session.
					String cookies = CookieManager.getInstance().getCookie(url);
					request.addRequestHeader("cookie", cookies);
					request.addRequestHeader("User-Agent", userAgent);
					request.setDescription("Downloading file...");
					request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
					request.allowScanningByMediaScanner();
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					// Saved under the app's external files "download" folder with a name guessed
					// from the URL, content disposition and MIME type.
					request.setDestinationInExternalFilesDir(ActivityWebAppContent.this, "download", URLUtil.guessFileName(url, contentDisposition, mimetype));
					DownloadManager downloadManager = (DownloadManager) ActivityWebAppContent.this.getSystemService(DOWNLOAD_SERVICE);
					// Nothing is queued and no toast appears if the download service is
					// unavailable.
					if (downloadManager != null) {
						downloadManager.enqueue(request);
						showShortToast("Downloading file...");
					}
				}
			});
		} catch (Exception e) {}
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For code 102, a missing intent or a non-OK result answers a pending callback with null;
        // that, an older release or no pending callback returns before super is called.
        switch (requestCode) {
            case 102:
                if (null == intent || resultCode != RESULT_OK) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return;
                }
                if (filePathCallback == null) {
                    return;
                }
                String dataString = intent.getDataString();
                // Stays null when the result has no data string, which the WebView treats as no
                // file chosen.
                Uri[] results = null;
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                filePathCallback.onReceiveValue(results);
                // Cleared after answering so the next chooser starts with no pending callback.
                filePathCallback = null;
        }
        // Other request codes, and a completed 102, fall through to the base handling.
        super.onActivityResult(requestCode, resultCode, intent);
    }	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this comes before
		// super and setContentView.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_content);
		Intent intent = getIntent();
		String tTitle = intent.getStringExtra("EXTRA_WEB_APP_PAGE_TITLE");
		String pageKey = intent.getStringExtra("EXTRA_WEB_APP_END_POINT_KEY");
		StringBuilder urlBuilder = new StringBuilder("");
		urlBuilder.append("https://app.vendor.example");
		urlBuilder.append("/");
		urlBuilder.append(pageKey);
		pageUrl = AssetMgrClient.serverUrl(urlBuilder.toString());
		currentTitle = tTitle;
		// Hyphens in the title become spaces, e.g. "asset-list" shows as "asset list".
		setupToolbar(tTitle.replace("-", " "), getString(R.string.action_cancel), false);
		onRefreshData();   // refresh the data at the last possible minute
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}
	@Override
	public void onDestroy() {
		// Web data and cookies are cleared before the WebView is destroyed, so none remain after
		// the screen closes.
		clearWebData(this, webView);
		webView.destroy();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first and leaves the activity only when there is nothing to
		// go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
