/*
 * Builds either the dashboard or the metrics screen, chosen by a menu item id. onCreateView
 * inflates the matching layout. For the dashboard it wires scrolling, padding and refresh on the
 * host activity, creates the shared layout manager and then calls populateViews. populateViews
 * shows or hides each card by the user's permissions read from the activity and fills the visible
 * ones. It starts TotalCostTask and RecentMaintenanceLoader through StorageManager.executeAsync,
 * so totals and recent records arrive later. The activity and rootView fields are shared with the
 * listeners and the inner loader, which writes into rootView when its query finishes.
 */
package info.lanletec.assetmgrutil;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assetmgr.StorageManager;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends Fragment {

    /**
     * Static, so it is shared by every instance and overwritten by each newInstance call.
     * onCreateView reads it before the saved argument, so a view rebuilt after a later newInstance
     * uses that later item's id.
     */
    private static MenuItem menuItem = null;
    /**
     * The host activity, set in onCreateView; permissions, sizes, formatting and data access all
     * go through it.
     */
    AssetBaseActivity activity = null;
    /**
     * True only after the dashboard layout is inflated; populateViews does nothing while it is
     * false.
     */
    private boolean isDashboard;
    /**
     * Reset at each onCreateView; it stays null, and is returned as null, when the id matches
     * neither menu item.
     */
    private ViewGroup rootView = null;

    private LinearLayout eventsContainer = null;

    /**
     * Created in onCreateView before populateViews, which attaches it to the upcoming maintenance
     * list.
     */
    private LinearLayoutManager layoutManager = null;


    /**
     * Stores the item statically and also saves its id in the arguments, with SCROLL_DOWN_KEY set
     * to false.
     */
    public static DashboardFragment newInstance(MenuItem item) {
        DashboardFragment fragment = new DashboardFragment();
        menuItem = item;
        Bundle args = new Bundle();

        args.putBoolean("SCROLL_DOWN_KEY", false);
        args.putInt("MENU_ITEM_ID", item.getItemId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Item decorations add up on a RecyclerView, so passing true on lists that already carry
     * spacing adds the spacing again.
     */
    protected final void populateViews(boolean withDecorations) {
        if(isDashboard) {
            FrameLayout refreshWrapper = this.rootView.findViewById(R.id.refresh_wrapper);
            // The refresh wrapper stays visible while the cards are filled and is hidden at the
            // end. When this is called from onCreateView, an escaping exception is caught there,
            // and that handler hides it instead.
            refreshWrapper.setVisibility(View.VISIBLE);
            String billingText = activity.session.getTrialStatement();
            TextView billingView = this.rootView.findViewById(R.id.textview_billing);
            // The billing line appears only for non-blank text and for users allowed to set
            // company preferences.
            if(!info.lanletec.assetmgrutil.AssetBaseActivity.isBlankString(billingText) && activity.getUserPermissionBoolean("can_set_company_preferences")) {
                // Billing text is "prefix~date~suffix"; the date part is shown in the user's time zone
                if(billingText.contains("~")) {
                    // A limit of -1 keeps trailing empty parts: "A~B~" splits into "A", "B" and
                    // "", so index 2 exists.
                    String[] billingParts = billingText.split("~", -1);
                    AssetBaseActivity billingActivity = activity;
                    String formattedDate = billingActivity.formatDateForDisplay(billingParts[1]);
                    StringBuilder builder = new StringBuilder();
                    // For "Ends ~X~ Renew" the result is "Ends " + formatted X + ".<br>" + "
                    // Renew", rendered as HTML on two lines.
                    builder.append(billingParts[0]).append(formattedDate).append(".<br>");
                    billingText = builder.append(billingParts[2]).toString();
                }

                billingView.setVisibility(View.VISIBLE);
                billingView.setText(Html.fromHtml(billingText));

                View.OnClickListener openSubscription = new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        activity.openWebAppPage("Subscription", "/account/settings/subscribe", false);
                    }
                };
                // Tapping the billing text opens the subscription page of the web app.
                billingView.setOnClickListener(openSubscription);
            } else {
                billingView.setVisibility(View.GONE);
            }
            // Report shortcuts use a fixed three-column grid.
            ThreeColumnGridLayoutManager report = new ThreeColumnGridLayoutManager(activity);
    
            RecyclerView reportRecyclerView = this.rootView.findViewById(R.id.recyclerview_report);
            reportRecyclerView.setLayoutManager(report);
    
            if(withDecorations) {
                reportRecyclerView.addItemDecoration(new ItemSpacingDecoration(activity.paddingVertical));
            }
    
            ReportListAdapter reportAdapter = new ReportListAdapter(activity);
            reportRecyclerView.setAdapter(reportAdapter);
    
            boolean canCustomiseFields = activity.getUserPermissionBoolean("can_customise_fields");
            boolean canWriteEvents = activity.getUserPermissionBoolean("can_wrte_soldevia");
            boolean canReadRec = activity.getUserPermissionBoolean("can_read_pelvazo");
            boolean canReadLabels = activity.getUserPermissionBoolean("can_read_asauh");
            // One menu column per granted permission. With all four granted the count is 4, which
            // the cap turns into 2, giving a two-by-two grid, while three grants stay at three
            // columns.
            int menuColumns = 0;
            if(canCustomiseFields) {
                menuColumns = 0 + 1;
            }
    
            if(canWriteEvents) {
                menuColumns += 1;
            }
    
            if(canReadRec) {
                menuColumns += 1;
            }
    
            if(canReadLabels) {
                menuColumns += 1;
            }
    
            if(menuColumns > 3) {
                menuColumns = 2;
            }
    
            RecyclerView reportMenu = this.rootView.findViewById(R.id.recyclerview_report_menu);
            // No granted permission hides the menu.
            if(menuColumns == 0) {
                reportMenu.setVisibility(View.GONE);
            } else {
                reportMenu.setVisibility(View.VISIBLE);
                reportMenu.setLayoutManager(new NonScrollGridLayoutManager(activity, menuColumns));
                if(withDecorations) {
                    reportMenu.addItemDecoration(new GridSpacingDecoration(activity.paddingSmall));
                }
        
                reportMenu.setNestedScrollingEnabled(false);
                // The adapter receives the same four flags used for the count.
                ReportMenuAdapter menuAdapter = new ReportMenuAdapter(activity, canCustomiseFields, canWriteEvents, canReadRec, canReadLabels);
                reportMenu.setAdapter(menuAdapter);
            }
    
            CardView cardAssets = this.rootView.findViewById(R.id.cardview_assets);
            // Each card is hidden unless its permission is granted; a non-blank permission value
            // replaces the card's title text.
            if (!activity.getUserPermissionBoolean("can_view_dash_assets")) {
                cardAssets.setVisibility(View.GONE);
            } else {
                try {
                    String assetsTitleText = activity.getUserPermissionValue("dash_title_assets");
                    if (!info.lanletec.assetmgrutil.AssetBaseActivity.isBlankString(assetsTitleText)) {
                        TextView assetsTitle = this.rootView.findViewById(R.id.textview_title_assets);
                        assetsTitle.setText(assetsTitleText);
                    }
            
                    TextView totalView = this.rootView.findViewById(R.id.textview_value_total);
            
                    // Fills the total in the background; the rest of this card is bound without
                    // waiting for it.
                    StorageManager.executeAsync(new TotalCostTask(this, totalView), new Void[0]);
            
                    // Large and extra large screens show three summary columns
                    int summaryColumns = (activity.getScreenSizeClass() == Configuration.SCREENLAYOUT_SIZE_XLARGE || activity.getScreenSizeClass() == Configuration.SCREENLAYOUT_SIZE_LARGE) ? 3 : 2;
            
                    // Any other size class, such as normal, gives two columns.
                    NonScrollingGridLayoutManager2 summary = new NonScrollingGridLayoutManager2(activity, summaryColumns);
            
                    RecyclerView summaryRecyclerView = this.rootView.findViewById(R.id.recyclerview_summary);
                    summaryRecyclerView.setNestedScrollingEnabled(false);
                    summaryRecyclerView.setLayoutManager(summary);
            
                    SummaryAdapter summaryAdapter = new SummaryAdapter(activity);
                    summaryRecyclerView.setAdapter(summaryAdapter);
                } catch (Exception e) {
                    ;
                }
        
                cardAssets.setVisibility(View.VISIBLE);

            }
    
    
            CardView cardMaintenance = this.rootView.findViewById(R.id.cardview_maintenance);
            // The maintenance card needs both the dashboard permission and can_read_asmtl.
            if (!activity.getUserPermissionBoolean("can_view_dash_maintenance") || !activity.getUserPermissionBoolean("can_read_asmtl")) {
                cardMaintenance.setVisibility(View.GONE);
            } else {
                try {
                    String maintenanceTitle = activity.getUserPermissionValue("dash_title_maintenance");
                    if (!info.lanletec.assetmgrutil.AssetBaseActivity.isBlankString(maintenanceTitle)) {
                        TextView text = this.rootView.findViewById(R.id.textview_title_upcoming);
                        text.setText(maintenanceTitle);
                    }
            
                    TextView moreView = this.rootView.findViewById(R.id.textview_maintenance_more);
                    if (activity.getUserPermissionBoolean("can_read_asmtl")) {
                        moreView.setOnClickListener(new OptionClickListener(this));
                    } else {
                        moreView.setVisibility(View.GONE);
                    }
            
                    RecyclerView recycler = this.rootView.findViewById(R.id.recyclerview_upcoming);
                    recycler.setNestedScrollingEnabled(false);
                    // A layout manager can serve only one RecyclerView, so this field is used for
                    // the upcoming list and the second list gets its own.
                    recycler.setLayoutManager(layoutManager);
                    // The two lists use the same adapter type, told apart by its boolean argument.
                    ReportPeriodAdapter upcomingAdapter = new ReportPeriodAdapter(activity, true);
                    recycler.setAdapter(upcomingAdapter);
            
                    RecyclerView recycler3 = this.rootView.findViewById(R.id.recyclerview_recents2);
                    recycler3.setNestedScrollingEnabled(false);
                    NonScrollingLinearLayoutManager maintenanceLayout = new NonScrollingLinearLayoutManager(activity);
                    recycler3.setLayoutManager(maintenanceLayout);
                    ReportPeriodAdapter periodAdapter = new ReportPeriodAdapter(activity, false);
                    recycler3.setAdapter(periodAdapter);
                } catch (Exception e) {
                    ;
                }
                cardMaintenance.setVisibility(View.VISIBLE);
            }

            CardView cardEvents = this.rootView.findViewById(R.id.cardview_events);
            boolean canViewEvents = activity.getUserPermissionBoolean("can_view_dash_events");
            // Events need both the dashboard permission and the can_read_soldevia permission.
            if (!canViewEvents || !activity.getUserPermissionBoolean("can_read_soldevia")) {
                cardEvents.setVisibility(View.GONE);
            } else {
                String eventsTitle = activity.getUserPermissionValue("dash_title_events");
                if (!info.lanletec.assetmgrutil.AssetBaseActivity.isBlankString(eventsTitle)) {
                    TextView eventsTitleView = this.rootView.findViewById(R.id.textview_title_events);
                    eventsTitleView.setText(eventsTitle);
                }
        
                this.eventsContainer = this.rootView.findViewById(R.id.container_events);
                MonthCalendarView calendarView = new MonthCalendarView(activity);
                LinearLayout.LayoutParams calendarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                calendarView.setLayoutParams(calendarParams);
                // Clearing first keeps a repopulated card from holding two calendars.
                this.eventsContainer.removeAllViews();
                this.eventsContainer.addView(calendarView);
        
                cardEvents.setVisibility(View.VISIBLE);
            }
    
            CardView cardRecents = this.rootView.findViewById(R.id.cardview_recents);
            // Recents follow the same two-permission rule as maintenance, tested in turn.
            if (!activity.getUserPermissionBoolean("can_view_dash_maintenance_recents")) {
                cardRecents.setVisibility(View.GONE);
            } else if (!activity.getUserPermissionBoolean("can_read_asmtl")) {
                cardRecents.setVisibility(View.GONE);
            } else {
                try {
                    String recentsTitle = activity.getUserPermissionValue("dash_title_maintenance_recents");
                    if (!info.lanletec.assetmgrutil.AssetBaseActivity.isBlankString(recentsTitle)) {
                        TextView recentsTitleView = this.rootView.findViewById(R.id.textview_title_recents);
                        recentsTitleView.setText(recentsTitle);
                    }
            
                    TextView recentsMore = this.rootView.findViewById(R.id.textview_recents_more);
                    if (activity.getUserPermissionBoolean("can_read_asmtl")) {
                        recentsMore.setOnClickListener(new RefreshClickListener2(this));
                    } else {
                        recentsMore.setVisibility(View.GONE);
                    }
            

                    // The list is filled when the loader's query returns, after this method has
                    // finished.
                    StorageManager.executeAsync(new RecentMaintenanceLoader(), new Void[0]);
                } catch (Exception e) {
                    ;
                }
                cardRecents.setVisibility(View.VISIBLE);
            }
    
            // The category, location and status cards, each in its short preview form.
            activity.bindCategoryCard(this.rootView, false);
            activity.bindLocationsCard(this.rootView, false);
            activity.bindStatusesCard(this.rootView, false);
    
    
            // Hidden here only when every card above finished without an escaping exception.
            refreshWrapper.setVisibility(View.GONE);

        }
    }



    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the options menu.
        this.setHasOptionsMenu(true);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = null;
        this.activity = (AssetBaseActivity) this.getActivity();
        // The static item wins over the saved argument when it is set.
        int menuItemId = menuItem != null ? menuItem.getItemId() : this.getArguments().getInt("MENU_ITEM_ID");

        try {
            if(menuItemId == R.id.menu_item_dashboard) {
                ViewGroup rootView0 = (ViewGroup) inflater.inflate(R.layout.fragment_dashboard, container, false);
                this.rootView = rootView0;
                LinearLayout mainContainer = (LinearLayout) this.rootView.findViewById(R.id.main_container_dashboard);
                NestedScrollView scroller = (NestedScrollView) this.rootView.findViewById(R.id.scroller_dashboard);
                // setupScrollFab receives the scroller, applyPadding the main container and
                // setupRefresh the root, all before any card is filled.
                activity.setupScrollFab(scroller);
                activity.applyPadding(mainContainer);
                activity.setupRefresh(this.rootView);
                this.isDashboard = true;

                // Must exist before populateViews, which hands it to the upcoming list.
                layoutManager = new NonScrollLinearLayoutManager(activity);


                this.populateViews(true);
            } else if(menuItemId == R.id.menu_item_metrics) {
                ViewGroup statsRoot = (ViewGroup) inflater.inflate(R.layout.view_dash_stats, container, false);
                this.rootView = statsRoot;
            
                this.isDashboard = false;
                AssetBaseActivity statsActivity = this.activity;
                // The metrics branch only passes its title view to the activity; the fragment
                // fills nothing else here.
                statsActivity.statsTitleView = (TextView) statsRoot.findViewById(R.id.stats_title_text);
            }
        } catch (Exception e) {
            // On failure the error is logged, the refresh wrapper is hidden if present, and the
            // partly built view is still returned.
            Log.e("DashboardFragment", "Could not build the dashboard view", e);
            if(this.rootView != null) {
                View refreshWrapper = this.rootView.findViewById(R.id.refresh_wrapper);
                if(refreshWrapper != null) {
                    refreshWrapper.setVisibility(View.GONE);
                }
            }
        }

        return this.rootView;
    }

    public final void onResume() {
        super.onResume();
        // Calls the activity's confirmSignInError on every resume.
        this.activity.confirmSignInError();
    }

    /**
     * Inner rather than static, so it reads the fragment's activity and rootView. doInBackground
     * runs off the main thread and onPostExecute on it.
     */
    private final class RecentMaintenanceLoader extends AsyncTask<Void, Void, List> {

        RecentMaintenanceLoader() {
            super();
        }

        protected final List doInBackground(Void[] params) {
            List results = new ArrayList();

            try {
                // Asset fields are loaded before the query runs.
                activity.assetSelector.loadFields();
                
                // Where clause for the ten newest records: positive ids, sorted by asmtl_expd then
                // asmtl_time, both descending, starting at the first row.
                String statement = " _id > 0 ORDER BY asmtl_expd DESC, asmtl_time DESC LIMIT 10 OFFSET 0";
                List recent = activity.amountAdapter.getByWhere(statement);

                if(!recent.isEmpty()) {
                    results.addAll(recent);
                }
            } catch (Exception e) {
                // Any failure yields the empty list, which shows the empty message.
                ;
            }
            return results;
        }

        protected final void onPostExecute(List recents) {
            try {
                TextView emptyView = (TextView) rootView.findViewById(R.id.textview_recents_empty);
                // Non-empty results fill a grid of AssetTaskAdapter items and hide the empty
                // message; otherwise the message is shown.
                if(!info.lanletec.assetmgrutil.AssetBaseActivity.isEmptyList(recents)) {
                    NonScrollingGridLayoutManager3 recentsLayout = new NonScrollingGridLayoutManager3(activity);
                    RecyclerView recentsView = (RecyclerView) rootView.findViewById(R.id.recyclerview_recents);
                    recentsView.setNestedScrollingEnabled(false);
                    recentsView.setLayoutManager(recentsLayout);
                    AssetTaskAdapter recentsAdapter = new AssetTaskAdapter(activity, recents);
                    recentsView.setAdapter(recentsAdapter);
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                ;
            }
        }
    }
}
