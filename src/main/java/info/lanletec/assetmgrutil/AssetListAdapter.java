/*
 * Backs a list view of Asmda records. Each row is inflated once, and its child views are cached in
 * a ViewHolder and reused when the row is recycled. Binding fills in the description, the
 * modification time, the size and a thumbnail chosen by file type, and shows a selection marker.
 * Selection state is not held here: it lives in the activity's checkedPositions array.
 * toggleSelection and clearSelection change that array and then call notifyDataSetChanged so every
 * visible row is bound again. A click on a row opens the media editor, and a long click reports
 * the record's id back to the activity.
 */
package info.lanletec.assetmgrutil;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.lanletec.dbutils.asmda.vo.Asmda;

import java.text.DateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * The superclass gets the layout and the list, but count, item and id all come from the overrides
 * below, which read the items field directly.
 */
final class AssetListAdapter extends ArrayAdapter {

    /**
     * position and itemId are overwritten on every bind, so a recycled row never carries the
     * values of its previous record.
     */
    protected static final class ViewHolder {
        int position;
        int itemId;
        ImageView thumbnail;
        ImageView previewIcon;
        TextView descText;
        TextView dateText;
        TextView sizeText;
        FrameLayout container;
        LinearLayout descContainer;
    }

    private AssetBaseActivity activity;
    private List<Asmda> items;
    private int layoutResId;
    /**
     * Passed unchanged to openMediaEditor when a row is clicked.
     */
    private String listMode;

    AssetListAdapter(AssetBaseActivity activity, List items, String listMode) {
        super(activity, R.layout.item_offline_attachment, items);
        this.activity = activity;
        this.items = items;
        this.layoutResId = R.layout.item_offline_attachment;
        this.listMode = listMode;
    }

    /**
     * toggleSelection removes an entry instead of storing false, so every entry it leaves in the
     * array counts as selected.
     */
    protected final int selectedCount() { return activity.checkedPositions.size(); }

    /**
     * Returns the activity's live array, so a caller's changes act on the real selection state.
     */
    protected final SparseBooleanArray getSelectedItems() { return activity.checkedPositions; }

    /**
     * Replaces the array instead of clearing it, so an array obtained earlier from
     * getSelectedItems keeps its old entries.
     */
    protected final void clearSelection() {
        activity.checkedPositions = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Adds the key as true if it is missing or false, and deletes it if it is true. For example,
     * toggling 3 twice leaves key 3 absent.
     */
    protected final void toggleSelection(int position) {
        if (!activity.checkedPositions.get(position))
            activity.checkedPositions.put(position, true);
        else
            activity.checkedPositions.delete(position);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() { return AssetBaseActivity.isEmptyList(items) ? 0 : items.size(); }

    @Override
    public final Object getItem(int position) { return items.get(position); }

    @Override
    public final long getItemId(int position) { return items.get(position).get_id(); }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        try {
            // A recycled row already carries the holder that was tagged onto it when it was
            // inflated.
            if (convertView != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                // Inflating against parent with attachToRoot false gives the row the parent's
                // layout params without adding it to the parent, which the list view does itself.
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(layoutResId, parent, false);
                holder = new ViewHolder();
                holder.thumbnail = (ImageView) view.findViewById(2131296361);
                holder.thumbnail.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, 2131100446));
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.previewIcon = (ImageView) view.findViewById(2131296362);
                ImageView extraIcon = (ImageView) view.findViewById(2131296364);
                holder.container = (FrameLayout) view.findViewById(2131296357);
                holder.descText = (TextView) view.findViewById(2131296359);
                holder.dateText = (TextView) view.findViewById(2131296358);
                holder.sizeText = (TextView) view.findViewById(2131296363);
                holder.descContainer = (LinearLayout) view.findViewById(2131296360);
                view.setTag(holder);
            }
            // With a null list, the row is returned without being bound.
            if (items != null) {
                final Asmda asmda = items.get(position);
                // A record whose id is zero or negative makes the row INVISIBLE, so it keeps its
                // slot in the list but shows nothing.
                if (asmda.get_id() > 0) {
                    view.setVisibility(View.VISIBLE);
                    String desc = activity.unwrapString(asmda.getAsmda_desc());
                    String modd = asmda.getAsmda_modd();
                    // modd is parsed in the activity's time zone but printed in GMT. The shared
                    // format has its zone set each time before it is used.
                    TimeZone timeZone = TimeZone.getTimeZone("GMT");
                    String emodd;
                    if (modd != null && !modd.isEmpty()) {
                        try {
                            DateFormat displayFormat = app.assetmgr.DateFormats.dateTimeFormat;
                            displayFormat.setTimeZone(timeZone);
                            emodd = displayFormat.format(info.lanletec.assetmgrutil.DateParser.parse(modd, activity.getTimeZoneLabel()).getTime());
                        } catch (Exception e) {
                            emodd = "";
                        }
                    } else {
                        emodd = "";
                    }
                    String msize = activity.formatSizeKb(asmda.getAsmda_size());
                    holder.descText.setText(desc);
                    holder.dateText.setText(emodd);
                    holder.sizeText.setText(msize);
                    // A blank description hides the whole description container, so an empty line
                    // takes no space.
                    if (!activity.isBlankString(desc)) { holder.descContainer.setVisibility(View.VISIBLE); }
                    else { holder.descContainer.setVisibility(View.GONE); }
                    boolean isMp4 = activity.isMp4File(asmda.getAsmda_file());
                    if (isMp4) { holder.previewIcon.setVisibility(View.VISIBLE); }
                    else { holder.previewIcon.setVisibility(View.GONE); }
                    // Checks run in this order: mp3 gets the headphones icon, mp4 the play icon,
                    // and a name ending in ".pdf" the PDF icon. Anything else goes to the image
                    // loader. The ".pdf" test is case-sensitive, so "scan.PDF" goes to the loader.
                    if (activity.isMp3File(asmda.getAsmda_file())) {
                        holder.thumbnail.setImageResource(R.drawable.ic_headphones);
                        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else {
                        // Both paths are only used by the image loader below.
                        final String filepath = activity.buildAsmdaKey(asmda);
                        final String filepathOriginal = activity.buildAttachmentPath(asmda, app.assetmgr.AssetContract.ASSETS_TABLE[1]);
                        if (activity.isMp4File(asmda.getAsmda_file())) {
                            holder.thumbnail.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
                        } else {
                            boolean isPdf = (asmda.getAsmda_file() != null
                                    && asmda.getAsmda_file().endsWith(".pdf")) ? true : false;
                            if (isPdf) {
                                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                holder.thumbnail.setImageResource(R.drawable.ic_pdf);
                            } else {
                                // The loader is given the record id as a string, both paths, the
                                // target view and a placeholder bitmap.
                                new app.imageloader.AsyncImageLoader(activity.imageCache).load(activity,
                                		"" + asmda.get_id(),
                                		filepath, filepathOriginal, holder.thumbnail,
                                		activity.loadBitmap(R.drawable.ic_image_search));
                            }
                        }
                    }
                    holder.position = position;
                    holder.itemId = asmda.get_id();
                    // The container carries the bound record as its tag.
                    holder.container.setTag(asmda);
                    int checkvis = View.GONE;
                    // The marker is looked up by the record id in itemId, not by the list
                    // position.
                    if (activity.checkedPositions.get(holder.itemId)) { checkvis = View.VISIBLE; }
                    holder.container.setVisibility(checkvis);
                    // New listeners are attached on every bind, so a recycled row's handlers
                    // always refer to the record now bound. The click reads holder.position at
                    // click time.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            activity.openMediaEditor(asmda, holder.position, listMode);
                        }
                    });
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public final boolean onLongClick(View view) {
                            // Returning true consumes the long press, so no ordinary click follows
                            // it.
                            activity.setRecordId(asmda.get_id());
                            activity.onPendingChanged(asmda.get_id());
                            return true;
                        }
                    });
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
        }
        // If binding throws, the view is still returned, possibly only partly filled.
        return view;
    }
}
