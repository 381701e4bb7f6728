/*
 * Shows the help page in a WebView; the back key steps through page history before leaving the
 * screen.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import api.client.AssetMgrClient;

public class ActivityWebContent extends AssetBaseActivity {
	private WebView helpWebView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMode(11);
		setContentView(R.layout.activity_web_view_content);
		setupToolbar(getString(R.string.user_support), null, false);
		helpWebView = findViewById(R.id.web_view);
		helpWebView.loadUrl(AssetMgrClient.serverUrl("https://www.vendor.example/help"));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the key keeps the activity open while the page still has history.
		if (keyCode == KeyEvent.KEYCODE_BACK && helpWebView.canGoBack()) {
			helpWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
