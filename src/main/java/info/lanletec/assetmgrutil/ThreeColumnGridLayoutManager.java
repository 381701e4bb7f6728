/*
 * Grid layout manager fixed at three columns whose list never scrolls vertically by itself.
 */
package info.lanletec.assetmgrutil;

import androidx.recyclerview.widget.GridLayoutManager;

final class ThreeColumnGridLayoutManager extends GridLayoutManager {
	ThreeColumnGridLayoutManager(AssetBaseActivity activity) {
		super(activity, 3);
	}

	public final boolean canScrollVertically() {
		return false;
	}
}
