/*
 * Shows a non-cancelable dialog titled with the app name and version, whose body is a web page in
 * a WebView. The page address starts at a default. It switches to another address when the
 * preference passed in carries the privacy key or the terms key. The address then goes through
 * AssetMgrClient.serverUrl before loading. Any failure while building or showing the dialog is
 * swallowed, so nothing appears.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.preference.Preference;
import android.webkit.WebView;

import api.client.AssetMgrClient;
import app.util.AppVersionHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

final class EulaDialogHelper {
    private final Context context;
    private final Preference preference;
    private final AppVersionHelper versionHelper;

    /**
     * preference may be null, in which case the default page is loaded.
     */
    EulaDialogHelper(AssetBaseActivity activity, Preference preference) {
        this.context = activity;
        this.preference = preference;
        versionHelper = new AppVersionHelper(activity);
    }

    final void showEula() {
        Context ctx = this.context;
        try {
            // The title is the app name, then " v", then the package's versionName.
            StringBuilder title = new StringBuilder();
            String appName = ctx.getString(R.string.app_name);
            PackageInfo versionInfo = this.versionHelper.getPackageInfo();
            title.append(appName);
            title.append(" v");
            title.append(versionInfo.versionName);

            String whatsNew = "<p><b>In this update:</b></p>" +
                    "&#10003; Android 14+ support<br>" +
                    "&#10003; Bug fixes and performance improvements<br>";
            String message = "<p>END USER LICENCE FOR ANDROID \"" + title.toString() + "\" SOFTWARE</p>";
            StringBuffer buffer = new StringBuffer();

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        ctx.getResources().openRawResource(R.raw.eula)));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\r\n");
                }

                reader.close();
            } catch (Exception e) {
                // Do nothing if the file cannot be read
            }

            message = whatsNew + message;
            message = message.replace("\n", "<br>");

            WebView web = new WebView(ctx);

            // Default to EULA url
            String url = "https://www.appmaker.example/eula";

            // Keys are compared with string resources, and a key matching neither keeps the
            // default page.
            if (this.preference != null) {
                Preference preference = this.preference;

                if (preference.getKey().equals(ctx.getString(R.string.appinfo_privacy_category_key))) {
                    url = "https://www.appmaker.example/about/privacy";
                } else if (preference.getKey().equals(ctx.getString(R.string.appinfo_tands_key))) {
                    url = "https://www.appmaker.example/about/terms";
                }
            }
            web.loadUrl(AssetMgrClient.serverUrl(url));

            // setCancelable(false) stops back presses and outside taps from closing the dialog,
            // leaving the OK button as the way out.
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                    .setTitle(title.toString())
                    .setView(web)
                    .setPositiveButton(android.R.string.ok, new EulaDismissListener())
                    .setCancelable(false);
            builder.create().show();
        } catch (Exception e) {
        }
    }
}
