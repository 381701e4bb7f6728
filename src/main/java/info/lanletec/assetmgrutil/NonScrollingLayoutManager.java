/*
 * Linear layout manager that reports it cannot scroll vertically, so a RecyclerView using it does
 * not scroll up or down by itself.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

final class NonScrollingLayoutManager extends LinearLayoutManager {

	NonScrollingLayoutManager(Context context) {
		super(context);
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}

}
