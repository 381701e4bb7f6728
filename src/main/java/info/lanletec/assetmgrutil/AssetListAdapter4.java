/*
 * Binds a list of statistics items into a RecyclerView, one row per item showing a title, a record
 * count and an amount formatted as currency. When a row's count is above zero, the count turns
 * blue and clickable, and a tap hands the item to DrillDownClickListener together with this
 * adapter's type string and drill-down flag. In light mode, row backgrounds alternate by position.
 */
package info.lanletec.assetmgrutil;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

final class AssetListAdapter4 extends RecyclerView.Adapter {
    AssetBaseActivity activity;
    private List<_VOStatsInfo> items;
    final String type;
    final boolean drillDown;

    AssetListAdapter4(AssetBaseActivity context, ArrayList items, String type, boolean drillDown) {
        this.activity = context;
        this.items = items;
        this.type = type;
        this.drillDown = drillDown;
    }

    /**
     * Holds a row's three text views and keeps the count view's original colors, so that a
     * recycled row can be reset before it is bound again.
     */
    public static final class AssetViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView countView;
        TextView amountView;
        final ColorStateList defaultCountColors;

        public AssetViewHolder(View containerView) {
            super(containerView);
            nameView = containerView.findViewById(R.id.tv_name);
            countView = containerView.findViewById(R.id.tv_count);
            amountView = containerView.findViewById(R.id.tv_amount);
            defaultCountColors = countView.getTextColors();
            countView.setTextSize(16.0F);
            amountView.setTextSize(16.0F);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AssetViewHolder viewHolder = (AssetViewHolder) holder;
        // Any exception, such as a non-numeric count or amount or a null amount, is swallowed. The
        // count and amount texts are then cleared.
        try {
            _VOStatsInfo item = items.get(position);
            if (item != null) {
                TextView nameView = viewHolder.nameView;
                AssetBaseActivity activity = this.activity;
                String name = item.getStatsTitle();
                activity.getClass();
                nameView.setText(AssetBaseActivity.unwrapString(name));
                String count = item.getRecordCount();
                // Reset first: a recycled holder may still carry the blue, clickable state from an
                // earlier row whose count was positive.
                viewHolder.countView.setTextColor(viewHolder.defaultCountColors);
                viewHolder.countView.setOnClickListener(null);
                viewHolder.countView.setClickable(false);
                // A blank count is treated as zero and stays unclickable; a count of "3" gives 3
                // and enables the drill-down below.
                int countValue = AssetBaseActivity.isBlankString(count) ? 0 : Integer.parseInt(count);
                viewHolder.countView.setText(count);
                if (countValue > 0) {
                    TextView countView = viewHolder.countView;
                    AssetBaseActivity context = this.activity;
                    countView.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
                    countView.setOnClickListener(new DrillDownClickListener(this, item));
                }
                // The amount is parsed after the name and count are set, so a bad amount leaves
                // the name shown but blanks the count through the catch.
                viewHolder.amountView.setText(this.activity.formatCurrency(Double.parseDouble(item.getRecordValue())));
                // In dark mode no background is set, so the row keeps whatever background it
                // already had. Otherwise position 0 gets the even color and position 1 the odd
                // color.
                if (!this.activity.isDarkMode()) {
                    if (position % 2 != 0) {
                        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.rowHighlightOdd));
                    } else {
                        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.rowHighlightEven));
                    }
                }
            }
        } catch (Exception e) {
            viewHolder.countView.setText("");
            viewHolder.amountView.setText("");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stats_row_item, parent, false);
        return new AssetViewHolder(view);
    }
}
