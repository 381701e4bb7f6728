/*
 * Dialog button handler on the splash screen that reveals the options layout and starts a sync of
 * all data types; which button was pressed is ignored.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

final class SplashShowAllClickListener implements DialogInterface.OnClickListener {

    // Splash screen and its options layout
    final ActivitySplashScreen activity;
    final LinearLayout optionsLayout;

    // ============================================================================

    SplashShowAllClickListener( ActivitySplashScreen activity, LinearLayout optionsLayout ) {
        this.activity = activity;
        this.optionsLayout = optionsLayout;
    }

    // ============================================================================

    @Override
    public final void onClick ( DialogInterface dialog, int which ) {
        optionsLayout.setVisibility( View.VISIBLE );
        // Passes the type All with the flags true, true, false, false to the activity's syncData.
        activity.syncData( "All", true, true, false, false );
    }

} // class SplashShowAllClickListener
