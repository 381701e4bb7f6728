/*
 * Builds a report menu of up to four entries, one for each flag passed to the constructor, and
 * binds each entry into a card with an icon and a title. Titles are shortened on small screen size
 * classes and title-cased. Only the group manager entry shows a count, which is queried on the UI
 * thread for the session's client. Each card's icon tint and tap behavior come from the activity.
 */
package info.lanletec.assetmgrutil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import info.lanletec.integrationutils.UtilsStrings;

import java.util.ArrayList;

/**
 * ReportMenuAdapter uses a RecyclerView with a RecyclerView.Adapter
 * to manage and present report summary information through the
 * adapter mechanism.
 */
final class ReportMenuAdapter extends RecyclerView.Adapter {

    private AssetBaseActivity activity;
    public final static class ReportMenuHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView countView;

        public ReportMenuHolder(View itemView) {
            super(itemView);
            CardView container = (CardView) itemView.findViewById(R.id.layout_card);
            iconView = (ImageView) itemView.findViewById(R.id.report_icon);
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            titleView = (TextView) itemView.findViewById(R.id.report_name);
            countView = (TextView) itemView.findViewById(R.id.report_count);
        }
    }

    private ArrayList items;
    private View rootView;

    ReportMenuAdapter(AssetBaseActivity activity, boolean hasAudits, boolean hasReport, boolean hasCustomiser, boolean hasGroupManager) {
        this.activity = activity;
        items = new ArrayList();
        // Ids stay fixed at 0 to 3 even when some flags are false, so a position need not equal an
        // id: with only group manager and report enabled, positions 0 and 1 hold ids 1 and 2.
        if (hasAudits) {
            items.add(new _VOReportsItem(0, activity.getString(R.string.title_activity_view_audits), R.drawable.ic_table_large_openfolderaction, 0));
        }
        if (hasGroupManager) {
            items.add(new _VOReportsItem(1, activity.getString(R.string.title_group_manager), R.drawable.ic_editbar, 0));
        }
        if (hasReport) {
            items.add(new _VOReportsItem(2, activity.getString(R.string.title_activity_report), R.drawable.ic_rifle, 0));
        }
        if (hasCustomiser) {
            items.add(new _VOReportsItem(3, activity.getString(R.string.title_customiser), R.mipmap.ic_settings, 0));
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        final ReportMenuHolder holder = (ReportMenuHolder)viewHolder;
        // Exceptions are swallowed, so a failed count query leaves the row partly bound.
        try {
            final _VOReportsItem item = (_VOReportsItem) items.get(i);

            if (item != null) {
                // getTotal() carries the icon resource id set in the constructor.
                holder.iconView.setImageResource(item.getTotal());

                String reportTitle = item.getName();
                // Size classes 1 and 2 strip the prefixes "Customise ", "Perform " and "Generate
                // ", each with its trailing space, so a name such as "Perform Audit" becomes
                // "Audit".
                if (activity.getScreenSizeClass() == 1 || activity.getScreenSizeClass() == 2) {
                    reportTitle = item.getName().replace("Customise ", "")
                            .replace("Perform ", "")
                            .replace("Generate ", "");
                }
                // The customiser entry keeps its own casing; the check uses the unshortened name
                // and ignores case.
                if (!item.getName().equalsIgnoreCase(activity.getString(R.string.title_customiser))) {
                    reportTitle = UtilsStrings.titleCaseWords(reportTitle);
                }
                holder.titleView.setText(reportTitle);

                // Every entry except group manager hides its count view.
                if (!item.getName().equalsIgnoreCase(activity.getString(R.string.title_group_manager))) {
                    holder.countView.setVisibility(View.GONE);
                } else {
                    // Counts audit headers whose asauh_cltc equals the session's client id; this
                    // query runs during bind, on the UI thread.
                    int auditCount = activity.groupFilter.queryAuditHeaders("where asauh_cltc = " + activity.session.getClientId()).getCount();
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText(String.valueOf(auditCount));
                }

                activity.tintImageView(holder.iconView);

                activity.bindReportAction(holder.itemView, item);
            } // End if item not null
        } catch (Exception ignored) { }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_report_menu, parent, false);

        return new ReportMenuHolder(rootView);
    }
}
