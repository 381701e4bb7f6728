/*
 * Shows six fixed report tiles, one for each record type, each with a name, an icon and a record
 * count. The constructor builds the tile list once. Each bind sets the icon, title and padding,
 * starts a ReportCountTask through StorageManager.executeAsync, and lets the activity attach the
 * tile's behavior through bindReportItem. The task finds the tile's type by comparing its name
 * with string resources, counts rows off the UI thread, and on completion paints the tile's color
 * and count. The tile set never changes, so getItemCount always returns six.
 */
package info.lanletec.assetmgrutil;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.assetmgr.StorageManager;

import java.util.ArrayList;

/**
 * ReportListAdapter uses a RecyclerView with a RecyclerView.Adapter
 * to manage and present report summary information through the
 * adapter mechanism.
 */
final class ReportListAdapter extends RecyclerView.Adapter {

    /**
     * Supplies strings, padding values, the DAOs and repositories queried for counts, and the
     * per-tile binding.
     */
    private AssetBaseActivity activity;
    public final static class ReportViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        ImageView iconView;
        TextView titleView;
        TextView labelView;
        TextView countView;

        public ReportViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.layout_card);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            titleView = (TextView) itemView.findViewById(R.id.title);
            labelView = (TextView) itemView.findViewById(R.id.label);
            countView = (TextView) itemView.findViewById(R.id.count);
        }
    }

    private ArrayList items;
    private View rootView;

    ReportListAdapter(AssetBaseActivity activity) {
        this.activity = activity;
        items = new ArrayList();
        // Arguments are an id from 0 to 5, the display name, the icon drawable and 0; the icon is
        // read back with getTotal() at bind time.
        items.add(new _VOReportsItem(0, activity.getString(R.string.ashst), R.drawable.ic_table_large_switch_on, 0));
        items.add(new _VOReportsItem(1, activity.getString(R.string.ascat), R.drawable.ic_content_world, 0));
        items.add(new _VOReportsItem(2, activity.getString(R.string.aslst), R.drawable.ic_tab_countdown, 0));
        items.add(new _VOReportsItem(3, activity.getString(R.string.pelvazo), R.drawable.ic_table_table, 0));
        items.add(new _VOReportsItem(4, activity.getString(R.string.asloc), R.drawable.ic_shop_safe, 0));
        items.add(new _VOReportsItem(5, activity.getString(R.string.acemp), R.drawable.ic_user, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        final ReportViewHolder holder = (ReportViewHolder) viewHolder;
        // Any exception during binding is swallowed, leaving the row with whatever was set before
        // the failure.
        try {
            final _VOReportsItem item = (_VOReportsItem) items.get(i);

            if (item != null) {
                // getTotal() holds the drawable resource id set in the constructor, not a count.
                holder.iconView.setImageResource(item.getTotal());

                holder.titleView.setText(item.getName());

                holder.labelView.setPadding(activity.cardMarginSmall, activity.paddingSmall, activity.cardMarginSmall, activity.paddingSmall);

                // The count is reloaded on every bind, so scrolling a tile back into view queries
                // again.
                StorageManager.executeAsync(new ReportCountTask(item, holder), new Void[] {});

                activity.bindReportItem(holder.itemView, item, holder.labelView);

            } // End if item not null
        } catch (Exception ignored) { }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // rootView keeps only the most recently inflated row.
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_report, parent, false);

        return new ReportViewHolder(rootView);
    }

    private final class ReportCountTask extends AsyncTask<Void, Integer, Void> {
        _VOReportsItem item;
        ReportViewHolder holder;
        /**
         * Shared filter passed to five of the six counts; the ashst count uses its own "_id != 0"
         * condition without the where keyword.
         */
        String whereClause = " where _id != 0";

        /**
         * These defaults stay when no name matches or a query throws: color 0 and count "0".
         */
        int color = 0;
        String countText = "0";
        FrameLayout progressView;

        ReportCountTask(_VOReportsItem item, final ReportViewHolder holder) {
            this.item = item;
            this.holder = holder;
            // The progress view is inflated from a separate layout with no parent and is made
            // visible at construction.
            progressView = (FrameLayout) View.inflate(activity, R.layout.layout_progress_loader, null).findViewById(R.id.frame_primary_progress);
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Branches compare the tile name with the same string resources used in the
                // constructor, so the first tile takes this branch.
                if (item.getName().equals(activity.getString(R.string.ashst))) {
                    // This count is the size of the list that findByWhere returns; the other
                    // branches take getCount() of a cursor.
                    countText = "" + activity.statusDao.findByWhere("_id != 0").size();

                    // R.color.blue_500
                    color = ContextCompat.getColor(activity, R.color.blue_500);
                } else if (item.getName().equals(activity.getString(R.string.ascat))) {
                    countText = "" + activity.permissionRepo.countCategories(whereClause).getCount();

                    // R.color.amber_500
                    color = ContextCompat.getColor(activity, R.color.amber_500);
                } else if (item.getName().equals(activity.getString(R.string.aslst))) {
                    countText = "" + activity.listRepo.queryGroups(whereClause).getCount();

                    // R.color.green_500
                    color = ContextCompat.getColor(activity, R.color.green_500);
                } else if (item.getName().equals(activity.getString(R.string.pelvazo))) {
                    countText = "" + activity.cursorHelper.countPelvazo(whereClause).getCount();
                    // R.color.blue_800
                    color = ContextCompat.getColor(activity, R.color.blue_800);
                } else if (item.getName().equals(activity.getString(R.string.asloc))) {
                    countText = "" + activity.itemHelper.countAslocs(whereClause).getCount();

                    // R.color.green_700
                    color = ContextCompat.getColor(activity, R.color.green_700);
                } else if (item.getName().equals(activity.getString(R.string.acemp))) {
                    countText = "" + activity.tagDao.queryEmployees(whereClause).getCount();

                    // R.color.yellow_400
                    color = ContextCompat.getColor(activity, R.color.yellow_400);
                }
            } catch (Exception ignored) { }

            return null;
        }

        /**
         * Runs on the UI thread: applies the color, the count text and a white tint on the icon,
         * then hides the progress view.
         */
        protected void onPostExecute(Void result) {
            try {
                holder.container.setBackgroundColor(color);

                holder.countView.setText(countText);

                holder.iconView.setColorFilter(ContextCompat.getColor(activity, R.color.md_white_1000));

                progressView.setVisibility(View.GONE);
            } catch (Exception ignored) { }
        }
    }
}
