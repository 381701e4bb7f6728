/*
 * Binds a list of Pelvazo records to rows of the list_asset layout, reusing recycled rows through
 * a view holder stored as the view tag. getView cleans the three code fields through
 * AssetBaseActivity helpers, joins them, and shows or hides the codes line from the joined text.
 * getItemId exposes the record's own id instead of its position.
 */
package info.lanletec.assetmgrutil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.List;

/**
 * List rows for Pelvazo assets: name, description, and a codes line that is hidden when all codes
 * are blank.
 */
final class AssetArrayAdapter extends ArrayAdapter<Pelvazo>
{
    private AssetBaseActivity activity;
    private List<Pelvazo> assets;

    /**
     * The list is shared with the base ArrayAdapter, not copied, and must hold only Pelvazo items.
     */
    AssetArrayAdapter(AssetBaseActivity activity, List assets)
    {
        super(activity, R.layout.list_asset, assets);
        this.activity = activity;
        this.assets = assets;
    }

    public final Pelvazo getItem(int position)
    {
        return this.assets.get(position);
    }

    public final int getCount()
    {
        return this.assets.size();
    }

    /**
     * Returns the record's _id rather than the position, so an id stays tied to its record when
     * the list order changes.
     */
    public final long getItemId(int position)
    {
        return this.assets.get(position).get_id();
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        try
        {
            AssetViewHolder viewHolder;
            // A new row is inflated only when nothing is recycled. Its three TextViews are looked
            // up once and kept in the holder tag, which the else branch reads back.
            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
                convertView = inflater.inflate(R.layout.list_asset, parent, false);
                viewHolder = new AssetViewHolder();

                viewHolder.nameView = ((TextView)convertView.findViewById(R.id.assetName));
                viewHolder.descView = ((TextView)convertView.findViewById(R.id.desc));
                viewHolder.codesView = ((TextView)convertView.findViewById(R.id.codes));

                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (AssetViewHolder)convertView.getTag();
            }
            if (this.assets != null)
            {
                Pelvazo asset = this.assets.get(position);

                String code1 = asset.getPelvazo_brc1();
                activity.getClass();
                code1 = AssetBaseActivity.isBlankString(code1) ? "" : code1;

                String code2 = asset.getPelvazo_brc2();
                activity.getClass();
                code2 = AssetBaseActivity.isBlankString(code2) ? "" : code2;

                String code3 = asset.getPelvazo_isbn();
                activity.getClass();
                code3 = AssetBaseActivity.isBlankString(code3) ? "" : code3;

                // Blank codes become empty strings before joining. With brc1 "A1", brc2 blank and
                // isbn "B2" the result is "A1  B2": trim at display removes only outer spaces and
                // leaves the double space inside.
                String code = code1 + " " + code2 + " " + code3;

                viewHolder.nameView.setText(AssetBaseActivity.unwrapString(asset.getPelvazo_name()));
                viewHolder.descView.setText(AssetBaseActivity.unwrapString(asset.getPelvazo_desc()));

                activity.getClass();
                // codesView is set VISIBLE or GONE on every bind because a recycled row keeps
                // whatever visibility its previous item left.
                if (!AssetBaseActivity.isBlankString(code))
                {
                    viewHolder.codesView.setVisibility(View.VISIBLE);
                    viewHolder.codesView.setText(code.trim());
                }
                else {
                    viewHolder.codesView.setVisibility(View.GONE);
                }
            }
            else
            {
                // Only the name is set here, so the description and codes keep whatever a recycled
                // row showed before.
                viewHolder.nameView.setText("No asset exists ");
            }
        }
        catch (Exception ex)
        {
            activity.getClass();
        }
        return convertView;
    }

    /**
     * Caches the three TextViews of one row so that getView skips findViewById when a row is
     * reused.
     */
    protected static final class AssetViewHolder
    {
        TextView codesView;
        TextView descView;
        TextView nameView;
    }
}
