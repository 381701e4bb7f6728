/*
 * Hosts the tabbed search results. onCreateView inflates the tabs layout and reads the query and
 * starting tab from the arguments. onViewCreated then builds the tab titles, gives the pager an
 * adapter built from them, selects the starting tab and links the sliding tab strip to the pager.
 * The pager is kept in a field of the host activity rather than in this fragment.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.android.common.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class SearchResultsTabsFragment.
 *
 */
public class SearchResultsTabsFragment extends Fragment {

  /**
   * Index of the tab to open; it is 0 when the argument is absent or the arguments could not be
   * read.
   */
  private int position;
  private String query;
  private AssetBaseActivity activity;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.tabs, container, false);
    try {
      activity = (AssetBaseActivity) getActivity();
      query = getArguments().getString("ARG_SEARCH_QUERY");
      position = getArguments().getInt("ARG_POSITION");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return view;
  }

  @Override
  public final void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // If any step throws, setup stops at that step and the inflated view keeps whatever wiring was
    // done so far.
    try {
      ArrayList<String> tabs = new ArrayList<String>();
      tabs.add(activity.getString(R.string.nav_item_assets));
      tabs.add(activity.getString(R.string.list_items));
      // A third tab is added only while the activity's dirty flag is set, so there are two or
      // three tabs.
      if (activity.dirty)
        tabs.add(activity.getString(R.string.nav_item_assts));
      activity.pager = (ViewPager) view.findViewById(R.id.pager);
      AssetTabPagerAdapter adapter = new AssetTabPagerAdapter(
          getChildFragmentManager(), activity, tabs, query);
      activity.pager.setAdapter(adapter);
      // Called after setAdapter; ViewPager clamps a position beyond the last tab to the last one.
      activity.pager.setCurrentItem(position);
      SlidingTabLayout tabLayout = (SlidingTabLayout) view
      .findViewById(R.id.sliding_tabs);
      tabLayout.setDistributeEvenly(true);
      tabLayout.setViewPager(activity.pager);
    } catch (Exception e) {
    }
  }
}
