/*
 * Click handler that smoothly scrolls the given NestedScrollView back to its top-left origin,
 * animating rather than jumping.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

import androidx.core.widget.NestedScrollView;

final class ScrollToTopListener implements View.OnClickListener {
	final View scrollView;

	ScrollToTopListener(NestedScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public final void onClick(View view) {
		NestedScrollView scrollView = (NestedScrollView) this.scrollView;
		scrollView.smoothScrollTo(0, 0);
	}
}
