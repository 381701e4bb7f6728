/*
 * Builds a read-only dialog for one attachment passed in the arguments. The header shows a
 * thumbnail, for JPEG files only, beside the description and rank. A list of labelled rows
 * follows, built from the attachment's fields and from its JSON tags, which are parsed with Gson.
 * A map button is added when both GPS values are present. Each row is built in its own try where
 * parsing can fail, and the whole build sits in one outer try, so a failure drops either a row or
 * the rest of the layout rather than the dialog.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.welnetia.api.assetmgr.model.__MediaTags;

import info.lanletec.assetmgrutil.DateParser;
import app.imageloader.AsyncImageLoader;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.integrationutils.UtilsStrings;
import app.assetmgr.AssetContract;
import app.assetmgr.DateFormats;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MediaDetailsDialogFragment extends DialogFragment {

    Asmda attachment;
    AssetBaseActivity activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing parcelable gives a null attachment, which throws at the key building below;
        // the catch then leaves the dialog with no title, view or buttons.
        attachment = getArguments().getParcelable("EXTRA_PARCELABLE_KEY");
        activity = (AssetBaseActivity)getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        try {
            /* (1) Image.  */
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new androidx.appcompat.widget.LinearLayoutCompat.LayoutParams(activity.fieldImageSize, activity.fieldImageSize));
            String fullKey = activity.buildAsmdaKey(attachment);
            String imageDir = activity.buildAttachmentPath(attachment, AssetContract.ASSETS_TABLE[1]);
            // A new loader is made for each dialog but shares the activity's image cache; the
            // attachment id, as a string, is passed as the key argument.
            AsyncImageLoader loader = new AsyncImageLoader(activity.imageCache);
            String keyString = String.valueOf(attachment.get_id());
            loader.load(activity, keyString, fullKey, imageDir, imageView, activity.loadBitmap(R.drawable.ic_image));
            /* (2) Description and rank. */
            String word = "Rank";
            // For example description "Front door" and rank 2 give "Front door", a blank line,
            // then "Rank: 2".
            String description = attachment.getAsmda_desc() + "\n\n" + word + ": " + attachment.getAsmda_rank();
            TextView descView = new TextView(activity);
            descView.setTextColor(Color.GRAY);
            descView.setText(description);
            descView.setGravity(Gravity.CENTER_VERTICAL);
            descView.setPadding(activity.cardMarginSmall, activity.margin, activity.margin, activity.margin);
            androidx.core.widget.TextViewCompat.setTextAppearance(descView, R.style.TextAppearance_AppCompat_Medium);
            /* (3) Display image and description side by side. */
            LinearLayout headerLayout = new LinearLayout(activity);
            headerLayout.setPadding(activity.cardMarginSmall, activity.cardMarginLarge, activity.cardMarginSmall, activity.cardMarginLarge);
            // The load above runs for every file type, but the image view is placed in the layout
            // only for JPEG files.
            if (activity.isJpeg(attachment.getAsmda_file()))
                headerLayout.addView(imageView);
            headerLayout.addView(descView);
            /* (4) Main layout */
            LinearLayout mainView = new LinearLayout(activity);
            mainView.setOrientation(LinearLayout.VERTICAL);
            mainView.addView(headerLayout);

            /* (5) Other details. */
            String metadata = attachment.getAsmda_tags();
            Gson gson = new Gson();
            // Null or empty tag text gives a null tagsVO, which skips the resolution, date-taken
            // and GPS rows and the map button; malformed JSON throws into the outer catch and
            // stops the build here.
            final __MediaTags tagsVO = gson.fromJson(metadata, __MediaTags.class);
            List<NameValuePair> nvpList = new ArrayList<>();
            // Each row kind has a fixed id from 0 to 7, which DetailsAdapter returns as the item
            // id, so skipped rows leave gaps in the ids.
            int id = 0;
            // Type:
            String typeLabel = "Type:";
            id = 0;
            String strType = attachment.getAsmda_type();
            strType = UtilsStrings.titleCaseWords(strType);
            NameValuePair valueVO = new NameValuePair(id, typeLabel, strType);
            nvpList.add(valueVO);
            // Size:
            try {
                String sizeLabel = "Size:";
                id = 1;
                String strSize = attachment.getAsmda_size();
                strSize = activity.formatSizeKb(strSize);
                valueVO = new NameValuePair(id, sizeLabel, strSize);
                nvpList.add(valueVO);
            } catch (NumberFormatException nfe) {
            }
            // Created:
            String credString = attachment.getAsmda_cred();
            // A blank created time gives no row, and any parse or format error also drops only
            // this row.
            if (!activity.isBlankString(credString)) {
                try {
                    String credLabel = "Created:";
                    id = 2;
                    String credTime = credString;
                    // Stored times are parsed against the activity's time-zone label, then shown
                    // with the day-date-time format.
                    Calendar credDate = DateParser.parse(credTime, activity.getTimeZoneLabel());
                    credTime = DateFormats.dayDateTimeFormat.format(credDate.getTime());
                    valueVO = new NameValuePair(id, credLabel, credTime);
                    nvpList.add(valueVO);
                } catch (Exception de) {
                }
            }
            // Modified:
            String moddString = attachment.getAsmda_modd();
            if (!activity.isBlankString(moddString)) {
                try {
                    String moddLabel = "Modified:";
                    id = 3;
                    String moddTime = moddString;
                    Calendar moddDate = DateParser.parse(moddTime, activity.getTimeZoneLabel());
                    moddTime = DateFormats.dayDateTimeFormat.format(moddDate.getTime());
                    valueVO = new NameValuePair(id, moddLabel, moddTime);
                    nvpList.add(valueVO);
                } catch (Exception de) {
                }
            }
            // Resolution:
            if (tagsVO != null) {
                String resLabel = "Resolution:";
                id = 4;
                // Added whenever the tags parsed; for example width 4000 and height 3000 show
                // "4000x3000".
                String strRes = tagsVO.getWidth() + "x" + tagsVO.getHeight();
                valueVO = new NameValuePair(id, resLabel, strRes);
                nvpList.add(valueVO);
                String dateTaken = tagsVO.getDatetime();
                if (!activity.isBlankString(dateTaken)) {
                    try {
                        String dateTakenLabel = "Date taken:";
                        id = 5;
                        String strDateTaken = dateTaken;
                        // The date taken uses the EXIF date-time format; only a ParseException is
                        // caught, which drops this row.
                        Date dateTakenTime = DateFormats.exifDateTimeFormat.parse(strDateTaken);
                        strDateTaken = DateFormats.dayDateTimeFormat.format(dateTakenTime);
                        valueVO = new NameValuePair(id, dateTakenLabel, strDateTaken);
                        nvpList.add(valueVO);
                    } catch (ParseException de) {
                    }
                }
                // Location:
                if (!activity.isBlankString(tagsVO.getLatitude())) {
                    String latLabel = "GPS latitude:";
                    id = 6;
                    String strLat = tagsVO.getLatitude();
                    valueVO = new NameValuePair(id, latLabel, strLat);
                    nvpList.add(valueVO);
                    String longLabel = "GPS longitude:";
                    id = 7;
                    String strLongVal = tagsVO.getLongitude();
                    valueVO = new NameValuePair(id, longLabel, strLongVal);
                    nvpList.add(valueVO);
                }
            }
            ListView detailsList = new ListView(activity);
            DetailsAdapter adapter = new DetailsAdapter(activity, (ArrayList<NameValuePair>) nvpList);
            detailsList.setAdapter(adapter);
            mainView.addView(detailsList);
            String dlgTitle = "Media Details";
            builder.setTitle(dlgTitle);
            builder.setView(mainView);
            // Not cancelable, so the dialog closes only through its buttons.
            builder.setCancelable(false);

            if (tagsVO != null) {
                if ((!activity.isBlankString(tagsVO.getLatitude()) && !activity.isBlankString(tagsVO.getLongitude()))) {
                    builder.setPositiveButton("Show on map", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String latitude = tagsVO.getLatitude();
                            String longitude = tagsVO.getLongitude();
                            // For example latitude "51.5" and longitude "-0.12" give the URI
                            // "geo:0,0?q=51.5,-0.12".
                            String position = latitude + "," + longitude;
                            String scheme   = "geo:0,0?q=";
                            Uri gmmIntentUri = Uri.parse(scheme + position);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            // The intent is limited to the Google Maps package, not any app that
                            // handles geo URIs.
                            mapIntent.setPackage("com.google.android.apps.maps");
                            activity.launchIntent(0, mapIntent);
                        }
                    });
                }
            }
            builder.setNegativeButton(getString(R.string.cancel), new DismissClickListener());
        } catch (Exception e) {
        }

        // Returned even when building stopped part-way in the catch above.
        return builder.create();
    }

    /**
     * Lists the name and value pairs in two-column rows, reading from the list it was given.
     */
    private final class DetailsAdapter extends ArrayAdapter {
        private int layoutRes;
        private AssetBaseActivity activity;
        private List<NameValuePair> pairs;

        DetailsAdapter(AssetBaseActivity currentActivity, ArrayList nvpList) {
            super(currentActivity, R.layout.key_value_item, nvpList);
            activity = currentActivity;
            layoutRes = R.layout.key_value_item;
            pairs = nvpList;
        }

        public int getCount() {
            return pairs.size();
        }

        public Object getItem(int index) {
            return pairs.get(index);
        }

        public long getItemId(int arg0) {
            return pairs.get(arg0).getId();
        }

        @SuppressLint("DefaultLocale")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                DetailViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new DetailViewHolder();
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(layoutRes, parent, false);
                    viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_name);
                    viewHolder.valueView = (TextView) convertView.findViewById(R.id.item_value);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (DetailViewHolder) convertView.getTag();
                }
                NameValuePair valueVO = pairs.get(position);
                if (valueVO != null) {
                    String name = valueVO.getName();
                    // String.valueOf lets a value of any type show as its string form.
                    String val = String.valueOf(valueVO.getValue());
                    viewHolder.setName(name);
                    viewHolder.setValue(val);
                }
            } catch (Exception e) {
            }
            return convertView;
        }
    }

    /**
     * Holds the two text views found once when a row is inflated, so recycled rows can skip the
     * lookup.
     */
    static final class DetailViewHolder {
        TextView nameView;
        TextView valueView;

        DetailViewHolder() {
        }

        private void setName(String name) {
            nameView.setText(name);
        }

        private void setValue(String val) {
            valueView.setText(val);
        }

    }
}
