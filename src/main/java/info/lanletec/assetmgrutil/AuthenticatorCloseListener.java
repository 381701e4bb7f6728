/*
 * Click listener that finishes the held ActivityAuthenticator and closes that screen, whichever
 * view was clicked.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class AuthenticatorCloseListener implements View.OnClickListener {
    final ActivityAuthenticator authenticator;

    AuthenticatorCloseListener(ActivityAuthenticator activityAuthenticator) {
        this.authenticator = activityAuthenticator;
    }

    @Override
    public void onClick(View view) {
        this.authenticator.finish();
    }
}
