package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.content.Intent;

/** Opens the sign-in screen in place of the launcher once the sign-in prompt is confirmed. */
final class SignInCallback implements DialogInterface.OnClickListener {
    final ActivityFirstTimeInstall activity;

    SignInCallback(ActivityFirstTimeInstall activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, ActivityAuthenticator.class));
        activity.finish();
    }
}
