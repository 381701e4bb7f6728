/*
 * Shows an asset's events, maintenance, audit and record tabs in a ViewPager and keeps the
 * activity's add button in step with the visible tab. onCreateView reads the search query, the
 * start position and the Pelvazo from the arguments. onViewCreated then builds the tab list from
 * the user's read permissions, installs the adapter on the activity's shared pager field and
 * routes page changes to updateActionButton. The fragment writes into the activity's pager and
 * addFab, so it must run inside an AssetBaseActivity that holds both. Setup failures are
 * swallowed, which can leave the pager only partly set up.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.android.common.view.SlidingTabLayout;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;

public class AssetPagerFragment extends Fragment {

    private AssetBaseActivity activity;
    private String searchQuery;
    private Pelvazo asset;
    /**
     * Index of the tab to open first, read from ARG_POSITION; getInt gives 0 when the argument is
     * absent.
     */
    private int position;

    private AssetSearchTabsAdapter pagerAdapter;

    private String eventsTitle;
    private String maintenanceTitle;
    private String auditTitle;
    private String recordTitle;

    /**
     * Tabs are matched by title text, so the four title strings must differ. Events and
     * maintenance show the button with their own icon and a listener bound to the tab title. Audit
     * and record hide it. Without can_wrte_soldevia the button is always hidden.
     */
    private void updateActionButton(int position) {
        try {
            if (this.activity.getUserPermissionBoolean("can_wrte_soldevia")) {
                if (this.pagerAdapter != null) {
                    // The index refers to the adapter's titles, which hold only the permitted
                    // tabs, so the same index can name a different tab for different users.
                    String tabTitle = this.pagerAdapter.getPageTitle(position).toString();

                    if (tabTitle.equals(this.eventsTitle)) {
                        this.activity.addFab.setVisibility(View.VISIBLE);
                        this.activity.addFab.setImageResource(R.drawable.ic_action_add_round);
                        this.activity.addFab.setOnClickListener(new AssetActionListener(this.activity, tabTitle));
                    } else if (tabTitle.equals(this.maintenanceTitle)) {
                        this.activity.addFab.setVisibility(View.VISIBLE);
                        this.activity.addFab.setImageResource(R.drawable.ic_action_mechanic_round);
                        this.activity.addFab.setOnClickListener(new AssetActionListener(this.activity, tabTitle));
                    } else if (tabTitle.equals(this.auditTitle) || tabTitle.equals(this.recordTitle)) {
                        this.activity.addFab.setVisibility(View.GONE);
                    }
                }
            } else {
                this.activity.addFab.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_asset_pager, container, false);

        try {
            // If the arguments are missing, the exception is printed and the query, position and
            // asset fields keep their defaults; activity is already set by then.
            this.activity = (AssetBaseActivity) getActivity();
            this.searchQuery = getArguments().getString("ARG_SEARCH_QUERY");
            this.position = getArguments().getInt("ARG_POSITION");
            this.asset = getArguments().getParcelable("ARG_ASSET");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            this.eventsTitle = getString(R.string.title_events);
            this.maintenanceTitle = getString(R.string.title_maintenance);
            this.auditTitle = getString(R.string.title_audit);
            this.recordTitle = getString(R.string.title_record);

            ArrayList titles = new ArrayList<>();

            // Tabs are added in a fixed order, each only with its read permission. For example,
            // with only can_read_asmtl and can_read_pelvazo, maintenance is at index 0 and record
            // at index 1.
            if (this.activity.getUserPermissionBoolean("can_read_soldevia")) titles.add(this.eventsTitle);
            if (this.activity.getUserPermissionBoolean("can_read_asmtl")) titles.add(this.maintenanceTitle);
            if (this.activity.getUserPermissionBoolean("can_read_asauh")) titles.add(this.auditTitle);
            if (this.activity.getUserPermissionBoolean("can_read_pelvazo")) titles.add(this.recordTitle);

            // The adapter gets the activity's support fragment manager, not this fragment's child
            // manager.
            this.pagerAdapter =
                    new AssetSearchTabsAdapter(
                            this.activity.getSupportFragmentManager(),
                            this.activity,
                            this.asset,
                            titles,
                            this.searchQuery
                    );

            this.activity.pager = (ViewPager) view.findViewById(R.id.pager);

            // Keeps up to three pages loaded on each side of the current one, which covers all
            // four possible tabs.
            this.activity.pager.setOffscreenPageLimit(3);
            this.activity.pager.setAdapter(this.pagerAdapter);
            this.activity.pager.setCurrentItem(this.position);
            this.activity.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public final void onPageSelected(int position) {
                    updateActionButton(position);
                }

                @Override
                public final void onPageScrollStateChanged(int state) {
                }

            });

            ((SlidingTabLayout) view.findViewById(R.id.sliding_tabs)).setViewPager(this.activity.pager);

            // The listener was added after setCurrentItem, so it missed the first page; the button
            // is set here once instead. Math.max turns a negative position into 0.
            updateActionButton(Math.max(this.position, 0));
        } catch (Exception ignored) {
        }
    }
}
