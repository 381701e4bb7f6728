/*
 * Lists icon-and-text rows from two parallel arrays, icons and labels, where each label holds a
 * title and a subtitle split at "-". The row whose label equals the saved sort-by preference is
 * drawn on grey, and labels containing "Modified" get a grey icon.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class IconTextAdapter extends BaseAdapter
{
    private AssetBaseActivity activity;
    private Integer[] icons;
    private String[] labels;

    IconTextAdapter(AssetBaseActivity activity, Integer[] icons, String[] labels)
    {
        this.activity = activity;
        this.icons = icons;
        this.labels = labels;
    }

    @Override
    public final int getCount()
    {
        // The count follows icons, so labels must have at least as many entries or getView fails
        // at labels[position].
        return icons.length;
    }

    @Override
    public final Object getItem(int position)
    {
        return icons[position];
    }

    @Override
    public final long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent)
    {
        // Views are inflated only when convertView is null. Every row, new or recycled, is then
        // filled with the content for its position.
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_with_icon_text, parent, false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.zlFlowLayout);
            // The original background is kept so that a recycled row that was highlighted can be
            // restored below.
            holder.background = holder.container.getBackground();
            holder.icon = (ImageView) convertView.findViewById(R.id.v16ImageView);
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            activity.tintImageView(holder.icon);
            holder.title = (TextView) convertView.findViewById(R.id.v16TextView);
            holder.subtitle = (TextView) convertView.findViewById(R.id.v16TextView1);
            TextView colon = (TextView) convertView.findViewById(R.id.v18TextView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: the label "Name - Ascending" equals the default preference value, so when no
        // option is saved that row turns grey.
        if (labels[position].equals(activity.prefs.getString("com.assetmgr.PREF_SORT_BY_OPTION", "Name - Ascending")))
        {
            holder.container.setBackgroundColor(Color.LTGRAY);
        }
        else
        {
            holder.container.setBackgroundDrawable(holder.background);
        }

        holder.icon.setImageResource(icons[position]);

        if (labels[position].contains("Modified"))
        {
            holder.icon.setColorFilter(Color.GRAY);
        }
        else
        {
            // Both branches reset the icon, because a recycled row may still carry the grey filter
            // from its previous label.
            holder.icon.clearColorFilter();
            activity.tintImageView(holder.icon);
        }

        // Example: "Name - Ascending" gives the title "Name " and the subtitle " Ascending", with
        // the spaces kept. Only the first two pieces are shown, and a label with no "-" throws at
        // titles[1].
        String[] titles = labels[position].split("-");
        String title = titles[0];
        String subtitle = titles[1];
        holder.title.setText(title);
        holder.subtitle.setText(subtitle);

        return convertView;
    }

    static final class ViewHolder
    {
        ImageView icon;
        TextView title;
        TextView subtitle;
        LinearLayout container;
        android.graphics.drawable.Drawable background;
    }
}
