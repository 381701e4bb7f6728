/*
 * Gives each RecyclerView item a bottom and a left margin of equal size. The left margin is
 * removed for positions 0, 3, 6 and so on, the first of every group of three.
 */
package info.lanletec.assetmgrutil;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private boolean skipEdges;
    private int margin;

    ItemSpacingDecoration(int margin) {
        this.margin = margin;
        skipEdges = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = (outRect.left = margin);
        if (skipEdges) {
            // For example position 4 gives 4 % 3 = 1 and keeps its left margin; the == 0 test is
            // already covered by the modulo test.
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) % 3 == 0) {
                outRect.left = 0;
            }
        } else {
            outRect.left = 0;
        }
    }
}
