/*
 * A single-column grid layout manager with vertical scrolling turned off and auto-measure on, so
 * the list takes the full height of its rows.
 */
package info.lanletec.assetmgrutil;

import androidx.recyclerview.widget.GridLayoutManager;

final class NonScrollingGridLayoutManager3 extends GridLayoutManager {
   NonScrollingGridLayoutManager3(AssetBaseActivity context) {
      super(context, 1);
   }

   @Override
   public final boolean canScrollVertically() {
      return false;
   }

   @Override
   public final boolean isAutoMeasureEnabled() {
      return true;
   }
}
