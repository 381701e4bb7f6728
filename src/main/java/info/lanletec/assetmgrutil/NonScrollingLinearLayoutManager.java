/*
 * Linear layout manager built from the host activity that reports no vertical scrolling, so the
 * RecyclerView using it cannot scroll vertically.
 */
package info.lanletec.assetmgrutil;

import androidx.recyclerview.widget.LinearLayoutManager;

// custom linear layout manager
final class NonScrollingLinearLayoutManager extends LinearLayoutManager{
    
    NonScrollingLinearLayoutManager(AssetBaseActivity host){
        super(host);
    }
    
    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
