/*
 * Shows the audit add and found tabs in a ViewPager and sets the activity's add button image and
 * click action for the visible tab. onCreateView reads the search query, start position and
 * Pelvazo from the arguments. onViewCreated resets the activity's checkedPositions and builds the
 * adapter with the child fragment manager. It then installs the adapter on the activity's shared
 * pager and listens for page changes. The button is shown only with the can_wrte_asmda permission,
 * and setup errors are swallowed.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.android.common.view.SlidingTabLayout;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;

public class AuditPagerFragment extends Fragment {

    private AssetBaseActivity activity;
    private Pelvazo asset;
    private String searchQuery;
    private int position;

    private TabPagerAdapter pagerAdapter;
    /**
     * Comes from getAssetLabel and is never added as a tab. Because updateActionButton tests it
     * first, it wins whenever the asset label equals a tab's title.
     */
    private String defaultTabTitle;
    private String firstTabTitle;
    private String secondTabTitle;

    private void updateActionButton(int position) {
        try {
            if (this.pagerAdapter != null) {
                // Tabs are matched by title text, tested in the order default, second, first. A
                // title matching none of them leaves the button unchanged.
                String tabTitle = this.pagerAdapter.getPageTitle(position).toString();

                if (tabTitle.equals(this.defaultTabTitle)) {
                    this.activity.addFab.setImageResource(R.drawable.ic_action_ok_round);
                    this.activity.addFab.setOnClickListener(new NewTypeClickListener(this.activity, tabTitle));
                } else if (tabTitle.equals(this.secondTabTitle)) {
                    this.activity.addFab.setImageResource(R.drawable.ic_action_find_round);
                    this.activity.addFab.setOnClickListener(new NewTypeClickListener(this.activity, tabTitle));
                } else if (tabTitle.equals(this.firstTabTitle)) {
                    this.activity.addFab.setImageResource(R.drawable.ic_action_new_round);
                    this.activity.addFab.setOnClickListener(new NewTypeClickListener(this.activity, tabTitle));
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_asset_pager, container, false);

        try {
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

            // A new array drops any checked rows left on the activity by an earlier pager.
            this.activity.checkedPositions = new SparseBooleanArray();
            this.firstTabTitle = getResources().getString(R.string.aa_tab_add);
            this.defaultTabTitle = this.activity.getAssetLabel();
            this.secondTabTitle = getResources().getString(R.string.aa_tab_found);

            ArrayList titles = new ArrayList<>();
            // The two tabs are fixed whatever the permissions: add at index 0 and found at index
            // 1.
            titles.add(firstTabTitle);
            titles.add(secondTabTitle);

            // getChildFragmentManager places the tab fragments under this fragment's own
            // lifecycle.
            this.pagerAdapter =
                    new TabPagerAdapter(
                            getChildFragmentManager(),
                                    this.activity,
                                    this.asset,
                                    titles,
                                    this.searchQuery
                            );

            this.activity.pager = (ViewPager) view.findViewById(R.id.pager);
            // A limit of 3 keeps both tabs loaded.
            this.activity.pager.setOffscreenPageLimit(3);
            this.activity.pager.setAdapter(pagerAdapter);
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

            SlidingTabLayout slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
            slidingTabLayout.setDistributeEvenly(true);
            slidingTabLayout.setViewPager(activity.pager);

            // Visibility is set only here. updateActionButton changes just the image and listener,
            // so without can_wrte_asmda the button stays hidden after page changes too. A negative
            // position is treated as 0.
            if (this.activity.getUserPermissionBoolean("can_wrte_asmda")) {
                this.activity.addFab.setVisibility(View.VISIBLE);
                updateActionButton(this.position >= 0 ? this.position : 0);
            } else {
                this.activity.addFab.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }
}
