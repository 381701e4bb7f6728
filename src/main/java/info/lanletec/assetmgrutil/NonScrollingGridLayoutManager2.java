/*
 * Grid layout manager built with the host activity and a span count, with vertical scrolling
 * turned off so the list never scrolls vertically by itself.
 */
package info.lanletec.assetmgrutil;

import androidx.recyclerview.widget.GridLayoutManager;

// custom grid layout manager
final class NonScrollingGridLayoutManager2 extends GridLayoutManager {
    
    NonScrollingGridLayoutManager2(AssetBaseActivity host, int span){
        super(host,span);
    }
    
    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
