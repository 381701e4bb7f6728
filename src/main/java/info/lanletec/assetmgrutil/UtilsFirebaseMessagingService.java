/*
 * Service that may schedule a sync job for an incoming data message and, on token refresh, fetches
 * the current token for ResultTaskListener. A message's data map is parsed as JSON from its string
 * form, and its "data" object must carry all five named keys. If any key is missing, getString or
 * getBoolean throws and nothing is scheduled.
 */
package info.lanletec.assetmgrutil;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilsFirebaseMessagingService extends FirebaseMessagingService {

  @Override
  public final void onMessageReceived (RemoteMessage message) {

    if (message.getData().size() > 0) {
      try {

        JSONObject jsonObject = (new JSONObject(message.getData().toString())).getJSONObject("data");

        String title = jsonObject.getString("title");
        String messageText = jsonObject.getString("message");
        boolean isBackground = jsonObject.getBoolean("is_background");
        String imageUrl = jsonObject.getString("image");
        String timestamp = jsonObject.getString("timestamp");

        JSONObject payload = null;

        try {
          // The payload is optional; without it the sync target defaults to "All".
          payload = jsonObject.getJSONObject("payload");
        } catch (JSONException e) {
          // Do nothing
        }

        String which = (payload == null ? "All" : payload.getString("which"));

        // A job is scheduled only when the stored sync interval equals the exact string
        // "S86400000".
        if (new AppPrefs(this.getApplicationContext()).getSyncInterval().equals("S86400000")) {
          new AppPrefs(this.getApplicationContext()).scheduleFirebaseSyncJob(which);
        }

      } catch (Exception e) {

        String errorMessage = e.getMessage();

      }
    }
  }

  @Override
  public final void onNewToken(String token) {

    super.onNewToken(token);

    AppPrefs pref = new AppPrefs(this.getApplicationContext());

    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new ResultTaskListener(pref));
  }

}
