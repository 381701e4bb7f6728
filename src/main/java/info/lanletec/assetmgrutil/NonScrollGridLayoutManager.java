/*
 * Grid layout manager with a set span count whose list never scrolls vertically on its own.
 */
package info.lanletec.assetmgrutil;

import androidx.recyclerview.widget.GridLayoutManager;

final class NonScrollGridLayoutManager extends GridLayoutManager {
	NonScrollGridLayoutManager(AssetBaseActivity activity, int spanCount) {
		super(activity, spanCount);
	}

	public final boolean canScrollVertically() {
		return false;
	}
}
