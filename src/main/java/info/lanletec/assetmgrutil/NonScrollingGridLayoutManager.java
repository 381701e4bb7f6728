/*
 * Seven-column grid layout manager that reports no vertical scrolling, so its RecyclerView does
 * not scroll rows vertically.
 */
package info.lanletec.assetmgrutil;

import androidx.recyclerview.widget.GridLayoutManager;

final class NonScrollingGridLayoutManager extends GridLayoutManager {

    NonScrollingGridLayoutManager(AssetBaseActivity context) {
        super(context, 7);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

}
