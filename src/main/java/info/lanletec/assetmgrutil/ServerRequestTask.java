/*
 * On a background thread, sends param to the account API's registerFirebaseToken, together with
 * the auth token, client uid and app guid from AppPrefs. A status other than "SUCCESS" is logged
 * with the response's "response" field. Any exception, such as a network error, a missing key or a
 * null response, is logged too. Nothing is returned or passed back to the caller.
 */
package info.lanletec.assetmgrutil;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

final class ServerRequestTask extends AsyncTask<Void, Void, Void> {

    final String param;
    final AppPrefs appPrefs;
    /**
     * Kept only within doInBackground, where it is checked for logging.
     */
    private JSONObject response;

    ServerRequestTask(AppPrefs appPrefs, String param) {
        this.appPrefs = appPrefs;
        this.param = param;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        AppPrefs appPrefs = this.appPrefs;
        try {
            this.response = new assetmgr.client.AccountApi(appPrefs.context).registerFirebaseToken(appPrefs.getAuthToken(), appPrefs.getClientUid(), appPrefs.getAppGuid(), param);
            // JSONObject.get throws when "status" or "response" is absent, and the catch below
            // logs it.
            if (!this.response.get("status").toString().equals("SUCCESS")) {
                Log.w("ServerRequestTask", "Token registration failed: " + this.response.get("response").toString());
            }
        } catch (Exception e) {
            Log.w("ServerRequestTask", "Token registration failed", e);
        } return null;
    }
}
