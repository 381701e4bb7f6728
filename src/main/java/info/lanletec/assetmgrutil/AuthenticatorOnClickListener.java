/*
 * Click listener that passes its held ActivityAuthenticator to the static attemptLogin on every
 * click, ignoring which view fired it.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class AuthenticatorOnClickListener implements View.OnClickListener {
    final ActivityAuthenticator authenticator;

    AuthenticatorOnClickListener(ActivityAuthenticator activityAuthenticator) {
        this.authenticator = activityAuthenticator;
    }

    @Override
    public void onClick(View view) {
        ActivityAuthenticator.attemptLogin(this.authenticator);
    }
}
