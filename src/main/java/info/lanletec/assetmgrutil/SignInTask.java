/*
 * Signs in with the given Credentials in the background while a non-cancelable progress dialog
 * shows on the ActivityAuthenticator. doInBackground calls AccountApi.signIn and keeps
 * AssetMgrClient's prebuilt error response if that throws. onPostExecute closes the dialog and
 * reads "status" and "response" from the reply. On "SUCCESS" the response is parsed with Gson into
 * login data and applied. Any other status goes to showAlert. Null, empty or unreadable replies go
 * to handleServerResponse(null).
 */
package info.lanletec.assetmgrutil;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import api.client.AssetMgrClient;

import assetmgr.client.AccountApi;
import assetmgr.client.Credentials;

import com.google.gson.GsonBuilder;
import com.welnetia.api.assetmgr.model.AssetMgrApiLoginData;

import org.json.JSONObject;

final class SignInTask extends AsyncTask<Void, Void, JSONObject> {
	
	final Credentials loginRequest;
    final ActivityAuthenticator authenticator;
    ProgressDialog dialog;

	SignInTask(ActivityAuthenticator authenticator, Credentials loginRequest) {
		this.authenticator = authenticator;
	    this.loginRequest = loginRequest;
	}

	@Override
	protected void onPreExecute() {
		this.dialog = new ProgressDialog(authenticator);
		dialog.setMessage("Signing in...Please wait...");
		dialog.setCancelable(false);
		authenticator.showDialogSafely(dialog);
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		// Starting from the error object means an exception in the client or in signIn still
		// leaves a JSON reply to examine.
		JSONObject response = AssetMgrClient.buildErrorResponse(null);
		try {
			AccountApi authClient = new AccountApi(authenticator);
			response = authClient.signIn(loginRequest);
		} catch (Exception e) {
		}
		return response;
	}

	@Override
	protected void onPostExecute(JSONObject responseJson) {
		authenticator.closeDialog(dialog);
		
		// A null or empty reply skips parsing and is treated as a failed response.
		if (responseJson != null && responseJson.length() > 0) {
			try {
				String response_str = responseJson.toString();
                // JSONObject.get throws if a key is missing, and the catch below then routes the
                // reply to handleServerResponse(null).
                String response_name = responseJson.get("status").toString();
                String response = responseJson.get("response").toString();
                
                if (response_name.equals("SUCCESS")) {
                	// The "response" value is turned back into text and parsed into
                	// AssetMgrApiLoginData. A null result is treated like a failed response.
                	AssetMgrApiLoginData loginData = new GsonBuilder().create().fromJson(response, AssetMgrApiLoginData.class);
                    
                	if (loginData != null) {
                    	ActivityAuthenticator.applyLoginData(authenticator, loginData);
                    } else {
                    	authenticator.handleServerResponse(null);
                    }
                } else {
                    // For a non-success status, the status text and the unwrapped response text
                    // are passed to showAlert.
                    authenticator.showAlert(response_name, AssetBaseActivity.unwrapString(response));
                }
            } catch (Exception ex) {
                authenticator.handleServerResponse(null);
            }
        } else {
        	authenticator.handleServerResponse(null);
        }
	}
}
