/*
 * Dialog button handler on the splash screen that shows the options layout, sets a progress
 * message and then moves on to ActivityMainn.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SplashStartMainClickListener implements DialogInterface.OnClickListener {

    // Splash screen and its views
    final ActivitySplashScreen activity;
    final LinearLayout optionsLayout;
    final TextView syncProgText;

    // ============================================================================

    SplashStartMainClickListener( ActivitySplashScreen activity, LinearLayout optionsLayout, TextView syncProgText ) {
        this.activity = activity;
        this.optionsLayout = optionsLayout;
        this.syncProgText = syncProgText;
    }

    // ============================================================================

    @Override
    public final void onClick ( DialogInterface dialog, int which ) {
        this.optionsLayout.setVisibility( View.VISIBLE );

        this.syncProgText.setText( "Start main screen..." );

        // The intent names ActivityMainn explicitly, so it opens that screen in this app.
        Intent resultIntent = new Intent( this.activity, ActivityMainn.class );
        this.activity.startActivity( resultIntent );
        // finish removes the splash screen from the back stack, so pressing back from the main
        // screen does not return to it.
        this.activity.finish();
    }

} // class SplashStartMainClickListener
