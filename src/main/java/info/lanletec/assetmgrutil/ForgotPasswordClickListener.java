/*
 * Each click opens a new PasswordResetDialogFragment with an empty argument bundle, shown through
 * the activity's support fragment manager under a fixed tag.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;
import android.view.View;

final class ForgotPasswordClickListener implements View.OnClickListener {

    final ActivityAuthenticator activity;

    ForgotPasswordClickListener(ActivityAuthenticator activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PasswordResetDialogFragment dialog = new PasswordResetDialogFragment();
        dialog.setArguments(new Bundle());
        dialog.show(activity.getSupportFragmentManager(), "FragmentDialogDetailsForgotPass");
    }
}
