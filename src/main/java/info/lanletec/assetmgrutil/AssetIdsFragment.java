/*
 * Hosts a view pager with three tabs labelled from string resources, filled by a SearchTabsAdapter
 * built with the search query from the arguments and the flag true. onCreateView inflates
 * view_pager and captures the host activity, the query and the starting position. onViewCreated
 * then resets the activity's checkedItems, stores the pager on the activity, selects the starting
 * tab and attaches the sliding tab strip. Failures in either step are printed and the inflated
 * view is kept.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.android.common.view.SlidingTabLayout;

import java.util.ArrayList;

public class AssetIdsFragment extends Fragment {
    private AssetBaseActivity activity;
    private int position;
    private String searchQuery;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports that this fragment contributes items to the options menu.
        setHasOptionsMenu(true);
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.view_pager, container, false);
        try {
            // If the cast or an argument read fails, the remaining fields keep their defaults: a
            // null query and position 0.
            this.activity = (AssetBaseActivity) getActivity();
            this.searchQuery = this.getArguments().getString("ARG_SEARCH_QUERY");
            this.position = this.getArguments().getInt("ARG_POSITION");
            String assetIdJsonStr = this.getArguments().getString("ARG_ASSET_IDS_JSON_STR");
            String assetIdCheckedJsonStr = this.getArguments().getString("ARG_ASSET_IDS_JSON_STR");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragmentView;
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Replaces the activity's checkedItems with an empty map each time this view is
            // created.
            this.activity.checkedItems = new SparseBooleanArray();
            ArrayList labels = new ArrayList<String>();
            labels.add(activity.getString(R.string.asset_ids_tab1));
            labels.add(activity.getString(R.string.asset_ids_tab2));
            labels.add(activity.getString(R.string.asset_ids_tab3));
            activity.pager = view.findViewById(R.id.pager);
            SearchTabsAdapter pagerAdapter = new SearchTabsAdapter(activity.getSupportFragmentManager(), activity, labels, searchQuery, true);
            activity.pager.setAdapter(pagerAdapter);
            // Bundle.getInt returns 0 for a missing key, so the first tab is shown when no
            // position was passed.
            activity.pager.setCurrentItem(this.position);
            final SlidingTabLayout slidingTabLayout = (SlidingTabLayout)
                    view.findViewById(R.id.sliding_tabs);
            slidingTabLayout.setDistributeEvenly(true);
            // The strip is attached only after the pager has its adapter, so the tabs it builds
            // come from the three labels.
            slidingTabLayout.setViewPager(activity.pager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
