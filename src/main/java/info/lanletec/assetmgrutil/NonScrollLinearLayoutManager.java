/*
 * Default vertical linear layout manager whose list never scrolls vertically by itself.
 */
package info.lanletec.assetmgrutil;

import androidx.recyclerview.widget.LinearLayoutManager;

final class NonScrollLinearLayoutManager extends LinearLayoutManager {
	NonScrollLinearLayoutManager(AssetBaseActivity activity) {
		super(activity);
	}

	public final boolean canScrollVertically() {
		return false;
	}
}
