/*
 * Uploads one notification record off the main thread and, if the reply reports success, starts a
 * notification sync and refreshes the activity. doInBackground obtains the reply from the
 * activity's buildUploadRequest and records the outcome, which onPostExecute then reads on the
 * main thread.
 */
package info.lanletec.assetmgrutil;

import android.os.AsyncTask;
import android.util.Log;

import app.assetmgr.AssetContract;

import info.lanletec.dbutils.synot.vo.Synot;

import org.json.JSONException;
import org.json.JSONObject;

final class SendNotificationTask
        extends AsyncTask<Void, Void, Void> {
    final AssetBaseActivity activity;
    final Synot synot;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible to the main thread.
     */
    boolean success = false;

    SendNotificationTask(AssetBaseActivity activity, Synot synot) {
        this.activity = activity;
        this.synot = synot;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        String key = AssetContract.NOTIFICATIONS_TABLE[1];
        JSONObject vResp = this.activity.buildUploadRequest(key, this.synot, false);
        try {
            // Only the exact text SUCCESS counts; a reply with no status key throws JSONException,
            // which is logged and leaves success false, so no refresh follows.
            if (this.success = vResp.get("status").toString().equals("SUCCESS"))
                this.activity.syncData("Notification", false, false, false, false);
            else
                Log.w("SendNotificationTask", "Notification upload failed: " + vResp.get("response").toString());
        } catch (JSONException jSONException) {
            Log.e("SendNotificationTask", "Unable to read notification upload reply", jSONException);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        if (this.success) {
            this.activity.onRefreshData();
        }
    }
}
