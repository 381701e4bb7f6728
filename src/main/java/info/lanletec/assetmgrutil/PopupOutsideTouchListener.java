/*
 * Touch handler that dismisses its PopupWindow when a touch lands outside it and leaves every
 * other touch to normal handling.
 */
package info.lanletec.assetmgrutil;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupOutsideTouchListener implements View.OnTouchListener {

    // Popup to dismiss
    final PopupWindow popup;

    // ==================================================================

    PopupOutsideTouchListener( PopupWindow popup ) {
        this.popup = popup;
    }

    // ==================================================================

    @Override
    public final boolean onTouch( View v, MotionEvent event ) {
        // ACTION_OUTSIDE arrives only when the window watches outside touches; returning true
        // consumes that event, while false lets inside touches go on to the popup's own handling.
        if ( event.getAction() == MotionEvent.ACTION_OUTSIDE ) {
            this.popup.dismiss();
            return true;
        }

        return false;
    }

} // class PopupOutsideTouchListener
