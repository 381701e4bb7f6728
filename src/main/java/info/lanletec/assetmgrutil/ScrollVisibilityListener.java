/*
 * Shows the activity's add button once the watched view is scrolled more than 1000 pixels down,
 * and hides it otherwise. The check runs again on every scroll change of the view tree.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

final class ScrollVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {

  final AssetBaseActivity activity;
  final View scrollView;

  /**
   * Instantiates a new scroll visibility listener.
   *
   * @param nestedScrollView
   *          the nested scroll view
   * @param activity
   *          the activity
   */
  ScrollVisibilityListener(NestedScrollView nestedScrollView,
      AssetBaseActivity activity) {
    this.activity = activity;
    scrollView = nestedScrollView;
  }

  @Override
  @SuppressLint("RestrictedApi")
  public final void onScrollChanged() {
    // The comparison is strict: at exactly 1000 the button is hidden, while 1001 shows it.
    if (scrollView.getScrollY() > 1000) {
      activity.addButton.setVisibility(View.VISIBLE);
    } else {
      activity.addButton.setVisibility(View.GONE);
    }
  }
}
