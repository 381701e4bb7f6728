/*
 * Lists six asset summary rows and fills each row's count in the background. Binding shows the
 * title and a counting hint, then starts a CountLoadTask. That task runs a filtered count query
 * chosen by the row's name. For the deleted-assets row it hands all loaded assets to a
 * ListLoadTask, which counts them through the activity's photo-record filter. When a finished
 * count is not "0" and the user has the "can_read_pelvazo" permission, the count is shown in link
 * color and the row gets a click listener that leads back to the activity.
 */
package info.lanletec.assetmgrutil;

import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.assetmgr.AssetContract;
import app.assetmgr.StorageManager;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;
import java.util.List;

/**
 * SummaryAdapter uses a RecyclerView with a RecyclerView.Adapter
 * to manage and present report summary information through the
 * adapter mechanism.
 *
 */
final class SummaryAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so ViewLoadClickListener can reach the activity through a task's adapter
     * field.
     */
    AssetBaseActivity activity;
    private ArrayList items;
    private View rootView;

    SummaryAdapter(AssetBaseActivity activity) {
        this.activity = activity;
        items = new ArrayList();
        // Rows carry ids 0 to 5, a display name and zeros; each row's kind is later found by its
        // name only.
        items.add(new _VOReportsItem(0, activity.getString(R.string.scan), 0, 0));
        items.add(new _VOReportsItem(1, activity.getString(R.string.assets), 0, 0));
        items.add(new _VOReportsItem(2, activity.getString(R.string.without_serial_no), 0, 0));
        items.add(new _VOReportsItem(3, activity.getString(R.string.without_barcode), 0, 0));
        items.add(new _VOReportsItem(4, activity.getString(R.string.fields_empty), 0,0));
        items.add(new _VOReportsItem(5, activity.getString(R.string.deleted_assets), 0, 0));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        final SummaryHolder holder = (SummaryHolder)viewHolder;
        try {
            final _VOReportsItem item = (_VOReportsItem) items.get(i);

            if (item != null) {

                holder.titleView.setText(item.getName());
                // The hint stays until the task posts its result.
                holder.countView.setText(activity.getString(R.string.hint_counting));

                StorageManager.executeAsync(new CountLoadTask(holder.itemView, item, holder), new Void[] {});

            } // End if item not null
        } catch (Exception ignored) { }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_summary, parent, false);

        return new SummaryHolder(rootView);
    }


    public static final class SummaryHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView countView;

        public SummaryHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.report_title);
            countView = (TextView) itemView.findViewById(R.id.count);
        }
    }

    final class CountLoadTask extends AsyncTask<Void, Integer, Void> {
        // Lets listeners outside this adapter reach the hosting activity.
        final SummaryAdapter adapter = SummaryAdapter.this;
        View rowView;
        _VOReportsItem item;
        SummaryHolder holder;

        /**
         * Stays null for the deleted-assets row because no branch matches it; setText then shows
         * nothing there until ListLoadTask fills it.
         */
        String countText;
        boolean failed;
        ArrayList results;
        FrameLayout progressView;

        CountLoadTask(View rowView, _VOReportsItem item, final SummaryHolder holder) {
            this.rowView = rowView;
            this.item = item;
            this.holder = holder;
            progressView = (FrameLayout) View.inflate(activity, R.layout.layout_progress_loader, null).findViewById(R.id.frame_primary_progress);
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // All assets are loaded for every row, but only the deleted-assets row passes them
                // on in onPostExecute.
                results = activity.assetDao.getAll();
                if (item.getName().equals(activity.getString(R.string.scan))) {
                    // Each branch builds a where clause from the first entry of an AssetContract
                    // column array; this one counts records whose estimated-value column is an
                    // empty string.
                    countText = "" + activity.cursorHelper.countPelvazo("where " + AssetContract.ASSETS_ESTIMATED_VALUE[0] + " = \"\"").getCount();
                } else if (item.getName().equals(activity.getString(R.string.assets))) {
                    // The remaining clauses test a category, location or status id equal to 0, or
                    // the activity's empty-fields clause, each tied to a row name as written.
                    countText = "" + activity.cursorHelper.countPelvazo("where " + AssetContract.ASSETS_CATEGORY_ID[0] + " = 0").getCount();
                } else if (item.getName().equals(activity.getString(R.string.without_serial_no))) {
                    countText = "" + activity.cursorHelper.countPelvazo("where " + AssetContract.ASSETS_LOCATION_ID[0] + " = 0").getCount();
                } else if (item.getName().equals(activity.getString(R.string.fields_empty))) {
                    countText = "" + activity.cursorHelper.countPelvazo("WHERE " + AssetBaseActivity.buildEmptyFieldsClause()).getCount();
                } else if (item.getName().equals(activity.getString(R.string.without_barcode))) {
                    countText = "" + activity.cursorHelper.countPelvazo("where " + AssetContract.ASSETS_STATUS_ID[0] + " = 0").getCount();
                }
            } catch (Exception e) {
                // A failure is logged and marks the task, so onPostExecute only sets the text and
                // hides the progress.
                failed = true;
                Log.e("SummaryAdapter", "Summary count query failed", e);
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            try {
                holder.countView.setText(countText);
                if (failed) {
                    progressView.setVisibility(View.GONE);
                    return;
                }
                if (!item.getName().equals(activity.getString(R.string.deleted_assets))) {
                    // Compares the displayed text with "0", so a row counting zero stays plain and
                    // unclickable.
                    if (!holder.countView.getText().toString().equals("0")) {
                        if (activity.hasPermission("can_read_pelvazo")) {
                            holder.countView.setTextColor(ContextCompat.getColor(activity, R.color.link_text));
                            rowView.setOnClickListener(new TypeSelectClickListener(this));
                        }
                    }
                } else {
                    // The deleted-assets row gets its number from this second task instead of from
                    // a query.
                    StorageManager.executeAsync(new ListLoadTask(rowView, results, holder), new Void[] {});
                }

                progressView.setVisibility(View.GONE);
            } catch (Exception ignored) { }
        }
    }

    final class ListLoadTask extends AsyncTask<Void, Integer, Void> {
        // Lets listeners outside this adapter reach the hosting activity.
        final SummaryAdapter adapter = SummaryAdapter.this;
        View rowView;
        SummaryHolder holder;
        private List<Pelvazo> records;

        private int count;
        private boolean failed;

        ListLoadTask(View child, ArrayList items, final SummaryHolder holder) {
            rowView = child;
            this.holder = holder;
            this.records = items;
            // Clears the row's count at once; the constructor runs on the UI thread because the
            // task is created in CountLoadTask.onPostExecute.
            holder.countView.setText("");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // When isListEmpty reports true, filtering is skipped and count stays 0.
                if (!AssetBaseActivity.isListEmpty(records)) {
                    // The task passes itself to filterPhotoRecords, and the count is the size of
                    // the returned collection.
                    count = activity.filterPhotoRecords(records, this).size();
                }
            } catch (Exception e) {
                failed = true;
                Log.e("SummaryAdapter", "Photo record filtering failed", e);
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            try {
                if (failed) {
                    // On failure the count text stays blank, as the constructor left it.
                    return;
                }
                holder.countView.setText("" + count);
                if (!holder.countView.getText().toString().equals("0")) {
                    if (activity.hasPermission("can_read_pelvazo")) {
                        holder.countView.setTextColor(ContextCompat.getColor(activity, R.color.link_text));
                        // Same link rule as in CountLoadTask, but the click goes to
                        // ViewLoadClickListener.
                        rowView.setOnClickListener(new ViewLoadClickListener(this));
                    }
                }
            } catch (Exception ignored) { }
        }
    }


}
