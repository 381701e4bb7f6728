/*
 * Sets the gaps around RecyclerView items for three layouts: a horizontal list, a vertical list
 * and a grid. The layout kind is detected on the first call from the layout manager and cached for
 * later calls. Each item gets spacing on its leading side and on both cross sides. Only the last
 * item, or the last column and last row in a grid, also gets trailing spacing, so that the gaps
 * between neighbours are not doubled.
 */
package info.lanletec.assetmgrutil;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final int LAYOUT_GRID = 2;
    private static final int LAYOUT_HORIZONTAL = 0;
    private static final int LAYOUT_VERTICAL = 1;

    private final int spacing;
    private int layoutType;
    /**
     * Always true in the code shown, so only the first grid branch runs.
     */
    private boolean includeEdge;

    public GridSpacingDecoration(int spacingPx) {
        spacing = spacingPx;
        // Resolved from the layout manager on first use.
        layoutType = -1;
        includeEdge = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildViewHolder(view).getAdapterPosition();
        int itemCount = state.getItemCount();
        int dimension;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Initialize this only for the first child.
        if (layoutType == -1) {
            if (layoutManager instanceof GridLayoutManager) {
                layoutType = LAYOUT_GRID;
            } else if (layoutManager.canScrollHorizontally()) {
                layoutType = LAYOUT_HORIZONTAL;
            } else {
                layoutType = LAYOUT_VERTICAL;
            }
        }
        switch(layoutType) {
            case LAYOUT_HORIZONTAL:
                outRect.left = spacing;
                // Only the last item gets right spacing; for example with 5 items, position 4
                // does.
                outRect.right = pos == itemCount - 1 ? spacing : 0;
                outRect.top = spacing;
                outRect.bottom = spacing;
                break;
            case LAYOUT_VERTICAL:
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                outRect.bottom = pos == itemCount - 1 ? spacing : 0;
                break;
            case LAYOUT_GRID:
                if (layoutManager instanceof GridLayoutManager) {
                    int cols = ((GridLayoutManager)layoutManager).getSpanCount();
                    // Number of rows, counting a partly filled last row
                    dimension = (itemCount + cols - 1) / cols;
                    if (includeEdge) {
                        // Spread both columns and rows.
                        outRect.left = spacing;
                        // Only the last column gets right spacing: in 3 columns, position 5 gives
                        // 5 % 3 = 2, which equals 3 - 1.
                        outRect.right = pos % cols == cols - 1 ? spacing : 0;
                        outRect.top = spacing;
                        // Only the last row gets bottom spacing: with 7 items in 3 columns,
                        // position 6 gives 6 / 3 = 2, the last row.
                        outRect.bottom = pos / cols == dimension - 1 ? spacing : 0;
                    } else {
                        // Only add a vertical margin for rows.
                        outRect.left = 0;
                        outRect.right = 0;
                        outRect.top = spacing;
                        outRect.bottom = pos / cols == dimension - 1 ? spacing : 0;
                    }
                }
            // The grid case falls through to here, which only breaks; if the manager is no longer
            // a GridLayoutManager, the offsets are left untouched.
            default:
                break;
        }
    }
}
