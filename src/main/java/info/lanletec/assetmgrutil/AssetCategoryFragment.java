/*
 * Shows the details of one asset from a list handed over by newInstance: name, value, category,
 * location, status, year, notes, description, and counts of photos, documents, events and
 * maintenance records. newInstance keeps the list in a static field and the position in the
 * arguments. onCreateView inflates the layout and looks up every view, then onActivityCreated
 * starts DetailLoadTask. That task resolves the asset and its counts off the UI thread. In
 * onPostExecute it fills the views, attaches the row listeners and starts PhotoPagerTask for the
 * photo pager and its page label.
 */
package info.lanletec.assetmgrutil;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.assetmgr.AssetContract;
import app.assetmgr.StorageManager;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;
import java.util.List;

public class AssetCategoryFragment extends Fragment {
    /**
     * Static, so every instance of this fragment shares it; each newInstance call replaces it, and
     * DetailLoadTask reads it at the position stored in that fragment's arguments.
     */
    private static List<Pelvazo> assets;
    /**
     * Set in onCreateView by casting the host, so the host must be an AssetBaseActivity.
     */
    AssetBaseActivity activity;
    private LinearLayout documentRow;
    private TextView documentCountView;
    private LinearLayout eventRow;
    private TextView eventCountView;
    LinearLayout footerRow;
    LinearLayout noteRow;
    LinearLayout descRow;
    LinearLayout standRow;
    private LinearLayout maintenanceRow;
    private TextView maintenanceCountView;
    private ViewPager photoPager;
    private LinearLayout photoRow;
    private TextView photoCountView;
    TextView categoryView;
    TextView descView;
    TextView headerView;
    TextView locationView;
    TextView nameView;
    TextView noteView;
    ViewGroup rootView;
    /**
     * Index into assets, read from the "object_pos" argument in onCreateView.
     */
    private int position;
    TextView statusView;
    TextView standView;
    TextView valueView;
    TextView yearView;

    /**
     * Runs only once the views exist. onPreExecute shows the progress frame, doInBackground
     * gathers the asset's texts and counts into this task's fields, and onPostExecute copies them
     * into the fragment's views and hides the frame again.
     */
    final class DetailLoadTask extends AsyncTask {
        final AssetCategoryFragment fragment = AssetCategoryFragment.this;
        Pelvazo asset;
        private ArrayList assetList;
        private String assetName;
        private String assetValue;
        String assetDesc;
        private String categoryText;
        private String locationText;
        private int status;
        private String statusText;
        private String yearText;
        String stanText;
        private AssetBaseActivity.AssetContents noteCursor;
        private FrameLayout progressFrame;

        DetailLoadTask() {
        }

        // Loads the selected asset's texts and counts its photos, documents, events and maintenance records
        @Override // android.os.AsyncTask
        protected final Object doInBackground(Object[] objArr) {
            AssetCategoryFragment assetCategoryFragment = AssetCategoryFragment.this;
            try {
                // A new list is filled from the shared one on each run, and the asset is then
                // taken from this task's own list.
                this.assetList = new ArrayList();
                // When isEmptyList reports the shared list empty, the task returns before reading
                // any asset, leaving every text field null and every count at 0.
                if (assetCategoryFragment.activity.isEmptyList(AssetCategoryFragment.assets)) {
                    return assetCategoryFragment.rootView;
                }
                for (Pelvazo pelvazo : AssetCategoryFragment.assets) {
                    this.assetList.add(pelvazo);
                }
                // position must be a valid index here; an out-of-range value throws into the outer
                // catch, which still returns rootView.
                Pelvazo pelvazo2 = (Pelvazo) this.assetList.get(assetCategoryFragment.position);
                this.asset = pelvazo2;
                this.assetName = assetCategoryFragment.activity.unwrapString(pelvazo2.getPelvazo_name());
                this.assetValue = assetCategoryFragment.activity.formatCurrency(this.asset.getPelvazo_valu());
                this.assetDesc = assetCategoryFragment.activity.unwrapString(this.asset.getPelvazo_desc());
                // Category and location get a leading word and a line break; if getCategoryName
                // returned Tools, the view would show "in" above "Tools".
                this.categoryText = "in\n" + assetCategoryFragment.activity.getCategoryName(this.asset.getPelvazo_ccod());
                this.locationText = "at\n" + assetCategoryFragment.activity.getLocationName(this.asset.getPelvazo_lcod());
                int pelvazo_stac = this.asset.getPelvazo_stac();
                // Zero and negative status codes are clamped to 0 before the status name is looked
                // up; for example -2 becomes 0 while 3 stays 3.
                if (pelvazo_stac <= 0) {
                    pelvazo_stac = 0;
                }
                this.status = pelvazo_stac;
                this.statusText = assetCategoryFragment.activity.getStatusName(pelvazo_stac);
                this.yearText = String.valueOf(this.asset.getPelvazo_year());
                this.stanText = this.asset.getPelvazo_stan();
                // Note data is only gathered while the activity has no selection; otherwise
                // noteCursor stays null.
                if (!assetCategoryFragment.activity.hasSelection) {
                    this.noteCursor = assetCategoryFragment.activity.new AssetContents(this.asset);
                }
                // Each count is the list size, or 0 when isEmptyList reports the loaded list
                // empty.
                List loadAttachments = assetCategoryFragment.activity.loadAttachments(this.asset, "PHOTO");
                this.photoCount = assetCategoryFragment.activity.isEmptyList(loadAttachments) ? 0 : loadAttachments.size();
                List loadAttachments2 = assetCategoryFragment.activity.loadAttachments(this.asset, "DOCUMENT");
                this.documentCount = assetCategoryFragment.activity.isEmptyList(loadAttachments2) ? 0 : loadAttachments2.size();
                List loadAssetEvents = assetCategoryFragment.activity.loadAssetEvents(this.asset);
                this.eventCount = assetCategoryFragment.activity.isEmptyList(loadAssetEvents) ? 0 : loadAssetEvents.size();
                AssetBaseActivity assetBaseActivity = assetCategoryFragment.activity;
                Pelvazo pelvazo3 = this.asset;
                List arrayList = new ArrayList();
                // Maintenance records are looked up through amountAdapter by the asset's _id; a
                // lookup that throws leaves the empty list, so the count becomes 0 instead of
                // failing the whole load.
                try {
                    arrayList = assetBaseActivity.amountAdapter.getByAscd(pelvazo3.get_id());
                    if (assetBaseActivity.isEmptyList(arrayList)) {
                        arrayList = new ArrayList();
                    }
                } catch (Exception unused) {
                }
                this.maintenanceCount = assetCategoryFragment.activity.isEmptyList(arrayList) ? 0 : arrayList.size();
                // rootView becomes onPostExecute's argument on every return path.
                return assetCategoryFragment.rootView;
            } catch (Exception unused2) {
                return assetCategoryFragment.rootView;
            }
        }

        @Override // android.os.AsyncTask
        protected final void onPostExecute(Object obj) {
            View view = (View) obj;
            AssetCategoryFragment assetCategoryFragment = AssetCategoryFragment.this;
            try {
                // Runs before the null check, so the current key is set even when there is no
                // asset list.
                assetCategoryFragment.activity.setCurrentKey(AssetContract.ASSETS_TABLE[1]);
                // With a null list all binding is skipped, but the progress frame is still hidden
                // at the end.
                if (AssetCategoryFragment.assets != null) {
                    ViewPager viewPager = assetCategoryFragment.photoPager;
                    TextView textView = assetCategoryFragment.headerView;
                    // A separate PhotoPagerTask for the same asset fills photoPager and writes its
                    // page label into headerView.
                    StorageManager.executeAsync(assetCategoryFragment.new PhotoPagerTask(this.asset, viewPager, textView), new Void[0]);
                    // Texts computed in doInBackground are written here on the UI thread.
                    assetCategoryFragment.nameView.setText(this.assetName);
                    assetCategoryFragment.categoryView.setText(this.categoryText);
                    assetCategoryFragment.locationView.setText(this.locationText);
                    assetCategoryFragment.statusView.setText(this.statusText);
                    try {
                        String statusColour = assetCategoryFragment.activity.getStatusColour(this.status);
                        if (!AssetBaseActivity.isBlankString(statusColour)) {
                            // Any "#" is stripped and one prefixed, so both "ff8800" and "#ff8800"
                            // parse; a value Color.parseColor rejects throws into the empty catch
                            // and the text keeps its colour.
                            assetCategoryFragment.statusView.setTextColor(Color.parseColor("#" + statusColour.replace("#", "")));
                        }
                    } catch (Exception unused) {
                    }
                    assetCategoryFragment.valueView.setText(this.assetValue);
                    // Mirrors the hasSelection check in doInBackground, so noteCursor is only read
                    // when it could have been built.
                    if (!assetCategoryFragment.activity.hasSelection) {
                        // A missing summary or a zero count hides the note row entirely (GONE).
                        if (this.noteCursor == null || this.noteCursor.getCount() == 0) {
                            assetCategoryFragment.noteRow.setVisibility(View.GONE);
                        } else {
                            // Shown text is the summary, then the formatted total of the note's
                            // children, then "...".
                            String str2 = this.noteCursor.getSummary() + assetCategoryFragment.activity.formatCurrency(this.noteCursor.computeTotalValue(this.noteCursor.getChildren())) + "...";
                            assetCategoryFragment.noteRow.setVisibility(View.VISIBLE);
                            assetCategoryFragment.noteView.setText(str2);
                            assetCategoryFragment.noteRow.setOnClickListener(new RowActionClickListener(this));
                        }
                    } else {
                        assetCategoryFragment.noteRow.setVisibility(View.GONE);
                    }
                    String str3 = this.assetDesc;
                    if (AssetBaseActivity.isBlankString(str3)) {
                        // A blank description hides the row, and its edit listener is only
                        // attached when there is text.
                        assetCategoryFragment.descRow.setVisibility(View.GONE);
                    } else {
                        assetCategoryFragment.descRow.setVisibility(View.VISIBLE);
                        assetCategoryFragment.descView.setText(this.assetDesc);
                        assetCategoryFragment.descRow.setOnClickListener(new DescriptionEditClickListener(this));
                    }
                    // Attached before the visibility decision, so the listener is in place
                    // whenever the row ends up shown.
                    assetCategoryFragment.standRow.setOnClickListener(new StatusNoteEditClickListener(this));
                    // A blank note hides the stand row; otherwise the field permission decides its
                    // final state.
                    String str4 = this.stanText;
                    if (AssetBaseActivity.isBlankString(str4)) {
                        assetCategoryFragment.standRow.setVisibility(View.GONE);
                    } else {
                        assetCategoryFragment.standView.setText(this.stanText);
                        assetCategoryFragment.activity.setViewVisibleIfPermitted(assetCategoryFragment.standRow, AssetContract.ASSETS_STATUS_NOTE[0], "FIELD_PELVAZO");
                    }
                    assetCategoryFragment.yearView.setText(this.yearText);
                    // Visibility of the year view is left to setViewVisibleIfPermitted with the
                    // year-bought key and "FIELD_PELVAZO", after its text is set.
                    assetCategoryFragment.activity.setViewVisibleIfPermitted(assetCategoryFragment.yearView, AssetContract.ASSETS_YEAR_BOUGHT[0], "FIELD_PELVAZO");
                    // The status-note and year-bought keys, the same two passed to
                    // setViewVisibleIfPermitted above, are handed to PelvazoLoadTask.
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(AssetContract.ASSETS_STATUS_NOTE[0]);
                    arrayList.add(AssetContract.ASSETS_YEAR_BOUGHT[0]);
                    StorageManager.executeAsync(new PelvazoLoadTask(this, arrayList), new Void[0]);
                    assetCategoryFragment.photoCountView.setText(String.valueOf(this.photoCount));
                    LinearLayout linearLayout = assetCategoryFragment.photoRow;
                    AssetBaseActivity assetBaseActivity3 = assetCategoryFragment.activity;
                    Pelvazo pelvazo = this.asset;
                    // The same listener class serves photos and documents; its last argument tells
                    // them apart, 0 here and 1 for documents.
                    linearLayout.setOnClickListener(new PositionedAssetClickListener(assetBaseActivity3, pelvazo, 0));
                    assetCategoryFragment.documentCountView.setText(String.valueOf(this.documentCount));
                    LinearLayout linearLayout2 = assetCategoryFragment.documentRow;
                    AssetBaseActivity assetBaseActivity4 = assetCategoryFragment.activity;
                    Pelvazo pelvazo2 = this.asset;
                    linearLayout2.setOnClickListener(new PositionedAssetClickListener(assetBaseActivity4, pelvazo2, 1));
                    assetCategoryFragment.eventCountView.setText(String.valueOf(this.eventCount));
                    // Without the "can_read_soldevia" permission the event count still shows but
                    // the row gets no click listener here; the maintenance row follows the same
                    // rule with "can_read_asmtl".
                    if (assetCategoryFragment.activity.getUserPermissionBoolean("can_read_soldevia")) {
                        assetCategoryFragment.eventRow.setOnClickListener(new FirstOptionClickListener(this));
                    }
                    assetCategoryFragment.maintenanceCountView.setText(String.valueOf(this.maintenanceCount));
                    if (assetCategoryFragment.activity.getUserPermissionBoolean("can_read_asmtl")) {
                        assetCategoryFragment.maintenanceRow.setOnClickListener(new SecondOptionClickListener(this));
                    }
                }
                // Hides the frame shown in onPreExecute, whether or not the list was null.
                this.progressFrame.setVisibility(View.GONE);
            } catch (Exception unused) {
            }
        }

        @Override // android.os.AsyncTask
        protected final void onPreExecute() {
            // Runs on the UI thread before doInBackground and needs rootView from onCreateView,
            // which is why the task is started from onActivityCreated.
            FrameLayout frameLayout = (FrameLayout) AssetCategoryFragment.this.rootView.findViewById(2131296913);
            this.progressFrame = frameLayout;
            frameLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Counts start at 0, so any count not reached before an exception in doInBackground shows
         * as 0.
         */
        private int eventCount = 0;
        private int documentCount = 0;
        private int photoCount = 0;
        private int maintenanceCount = 0;
    }

    /**
     * Loads the asset's photo attachments off the UI thread, then installs a new
     * AssetImagePagerAdapter and keeps countView showing the current page over the total.
     */
    final class PhotoPagerTask extends AsyncTask {
        Pelvazo asset;
        final TextView countView;
        final ViewPager pager;

        PhotoPagerTask(Pelvazo pelvazo, ViewPager viewPager, TextView textView) {
            this.asset = pelvazo;
            this.pager = viewPager;
            this.countView = textView;
        }

        @Override // android.os.AsyncTask
        protected final Object doInBackground(Object[] objArr) {
            try {
                return AssetCategoryFragment.this.activity.loadAttachments(this.asset, "PHOTO");
            } catch (Exception e) {
                e.printStackTrace();
                // On failure null reaches onPostExecute and is passed to the adapter as its list.
                return null;
            }
        }

        @Override // android.os.AsyncTask
        protected final void onPostExecute(Object obj) {
            List list = (List) obj;
            AssetImagePagerAdapter photoPagerAdapter = new AssetImagePagerAdapter(AssetCategoryFragment.this.activity, list, false);
            ViewPager viewPager = this.pager;
            viewPager.setAdapter(photoPagerAdapter);
            // Label is the one-based current page over the adapter count; page index 0 with 4
            // photos reads 1/4, and PageIndicatorListener refreshes it on each page change.
            this.countView.setText((viewPager.getCurrentItem() + 1) + "/" + photoPagerAdapter.getCount());
            viewPager.addOnPageChangeListener(new PageIndicatorListener(this, photoPagerAdapter));
        }
    }

    /**
     * Stores list in the static assets field for every instance, then builds a fragment whose
     * arguments hold the position plus the id and name of the asset there; i must be a valid index
     * into a non-null list.
     */
    public static AssetCategoryFragment newInstance(int i, List list) {
        assets = list;
        AssetCategoryFragment assetCategoryFragment = new AssetCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("object_pos", i);
        bundle.putInt("catgry_id", ((Pelvazo) list.get(i)).get_id());
        bundle.putString("catgry_headlne", ((Pelvazo) list.get(i)).getPelvazo_name());
        assetCategoryFragment.setArguments(bundle);
        return assetCategoryFragment;
    }

    @Override // androidx.fragment.app.Fragment
    @TargetApi(11)
    public final void onActivityCreated(Bundle bundle) {
        // onActivityCreated runs after onCreateView, so the views the detail task writes to
        // already exist; a failure to start the task is swallowed.
        super.onActivityCreated(bundle);
        try {
            StorageManager.executeAsync(new DetailLoadTask(), new String[0]);
        } catch (Exception unused) {
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.activity = (AssetBaseActivity) getActivity();
        Bundle arguments = getArguments();
        // Read outside the try, so a fragment not made by newInstance has null arguments and fails
        // here.
        this.position = arguments.getInt("object_pos");
        try {
            // Inflated without attaching to the container; the fragment manager adds the returned
            // view itself.
            ViewGroup viewGroup2 = (ViewGroup) ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(2131492951, viewGroup, false);
            this.rootView = viewGroup2;
            this.photoRow = (LinearLayout) viewGroup2.findViewById(2131296608);
            this.photoCountView = (TextView) this.rootView.findViewById(2131296610);
            this.documentRow = (LinearLayout) this.rootView.findViewById(2131296599);
            this.documentCountView = (TextView) this.rootView.findViewById(2131296601);
            this.maintenanceRow = (LinearLayout) this.rootView.findViewById(2131296602);
            this.maintenanceCountView = (TextView) this.rootView.findViewById(2131296604);
            this.eventRow = (LinearLayout) this.rootView.findViewById(2131296596);
            this.eventCountView = (TextView) this.rootView.findViewById(2131296598);
            View findViewById = this.rootView.findViewById(2131297110);
            AssetBaseActivity assetBaseActivity = this.activity;
            assetBaseActivity.applyPadding(findViewById);
            View findViewById2 = this.rootView.findViewById(2131297281);
            AssetBaseActivity assetBaseActivity2 = this.activity;
            assetBaseActivity2.applyPadding(findViewById2);
            this.footerRow = (LinearLayout) this.rootView.findViewById(2131296705);
            this.noteRow = (LinearLayout) this.rootView.findViewById(2131296546);
            this.descRow = (LinearLayout) this.rootView.findViewById(2131296556);
            this.standRow = (LinearLayout) this.rootView.findViewById(2131296572);
            this.nameView = (TextView) this.rootView.findViewById(2131296562);
            this.valueView = (TextView) this.rootView.findViewById(2131296577);
            this.descView = (TextView) this.rootView.findViewById(2131296555);
            this.categoryView = (TextView) this.rootView.findViewById(2131296549);
            this.locationView = (TextView) this.rootView.findViewById(2131296559);
            this.statusView = (TextView) this.rootView.findViewById(2131296568);
            this.yearView = (TextView) this.rootView.findViewById(2131296580);
            this.standView = (TextView) this.rootView.findViewById(2131296571);
            this.noteView = (TextView) this.rootView.findViewById(2131296545);
            this.headerView = (TextView) this.rootView.findViewById(2131297002);
            // The tab strip is then linked to this pager with auto-refresh on, so its tabs follow
            // the adapter PhotoPagerTask sets later.
            this.photoPager = (ViewPager) this.rootView.findViewById(2131297237);
            ((TabLayout) this.rootView.findViewById(2131297238)).setupWithViewPager(this.photoPager, true);
        } catch (Exception unused) {
        }
        // If any lookup throws, the empty catch leaves the later fields unset and this returns
        // whatever rootView holds, possibly null.
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
    }
}
