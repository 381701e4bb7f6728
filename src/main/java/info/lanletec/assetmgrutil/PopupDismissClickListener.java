/*
 * Click handler that closes the PopupWindow given at construction, whichever view it is attached
 * to.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissClickListener implements View.OnClickListener {

    // Popup to dismiss
    final PopupWindow popup;

    // ==================================================================

    PopupDismissClickListener( PopupWindow popup ) {
        this.popup = popup;
    }

    // ==================================================================

    @Override
    public final void onClick( View v ) {
        this.popup.dismiss();
    }

} // class PopupDismissClickListener
