/*
 * Shows one row per _VOReportsItem with the item's name and an icon. Tapping the icon looks in the
 * activity's public reports folder for a spreadsheet named after the item; if it exists, the item
 * and file are handed to the activity, which then shares them, otherwise a short toast says
 * nothing has been generated yet.
 */
package info.lanletec.assetmgrutil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

final class ReportsAdapter extends ArrayAdapter {
    private AssetBaseActivity activity;
    /**
     * Same list given to the ArrayAdapter superclass; the count, item and id overrides read it
     * directly.
     */
    private List<_VOReportsItem> items;
    private int layoutId;

    ReportsAdapter(AssetBaseActivity activity, List<_VOReportsItem> items) {
        super(activity, 2131492973, items);
        this.activity = activity;
        this.items = items;
        this.layoutId = 2131492973;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids come from the items' own ids, not from their positions.
        return this.items.get(position).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // A row is inflated only when no recycled view is offered; its two child views are
            // found once and kept in a ViewHolder stored as the view's tag, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
                convertView = inflater.inflate(this.layoutId, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(2131296436);
                holder.icon = (ImageView) convertView.findViewById(2131296437);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (this.items != null) {
                _VOReportsItem reportsItem = this.items.get(position);
                holder.title.setText(reportsItem.getName());
                // A new listener is set on every bind, so the icon of a recycled row acts on the
                // item now at this position, not the one it showed before.
                holder.icon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View v) {
                        // The file name is the item name with spaces turned into underscores,
                        // lowercased, plus .xls: "Stock Summary" maps to stock_summary.xls.
                        File reportFile = new File(ReportsAdapter.this.activity.fileStore.getPublicDir("reports"), reportsItem.getName().replace(" ", "_").toLowerCase() + ".xls");
                        reportFile.toString();
                        if (reportFile.exists()) {
                            // The item and file are stored on the activity first because
                            // shareFiles is called without arguments.
                            ReportsAdapter.this.activity.setReportsItem(reportsItem);
                            ReportsAdapter.this.activity.setCurrentFile(reportFile);
                            ReportsAdapter.this.activity.shareFiles();
                        } else
                            ReportsAdapter.this.activity.showShortToast("No file generated for this type yet");
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Without a row there is nothing to return, so a failed inflation is raised to the list.
            if (convertView == null) {
                throw new RuntimeException(exception);
            }
        }
        return convertView;
    }

    protected static final class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
