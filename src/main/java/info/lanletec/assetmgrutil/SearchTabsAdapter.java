/*
 * Supplies one fragment per tab title to a view pager. In search mode each page is an
 * AsfldFilterFragment, otherwise an AsfldListFragment. Both kinds get the same arguments: tab
 * position, title text and the shared query. The fragments read the title to choose their table or
 * filter, so the titles here must match the resource strings they compare against. setPrimaryItem
 * records the shown fragment for getCurrentFragment.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public final class SearchTabsAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private List<String> titles;
    private String query;
    private boolean searchMode;
    private Fragment currentFragment;

    SearchTabsAdapter(FragmentManager fragmentManager, AssetBaseActivity assetBaseActivity, ArrayList arrayList,
                      String str, boolean z) {
        super(fragmentManager);
        this.titles = arrayList;
        this.query = str;
        this.searchMode = z;
    }

    @Override
    public final int getCount() {
        // Number of Tabs
        return titles.size();
    }

    // Returns the page title for the top indicator
    @Override
    public final CharSequence getPageTitle(int i) {
        return titles.get(i);
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        super.setPrimaryItem(viewGroup, i, obj);
        // currentFragment stays null until the pager first reports a primary item that is a
        // Fragment.
        if (obj instanceof Fragment) {
            currentFragment = (Fragment) obj;
        }
    }

    @Override
    public final Fragment getItem(int i) {
        // searchMode is fixed when the adapter is built, so every page of one adapter is the same
        // fragment type.
        if (searchMode) {
            Fragment fragment = new AsfldFilterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ARG_TAB_STRING_POS", i);
            bundle.putString("ARG_TAB_STRING_TEXT", titles.get(i));
            bundle.putString("ARG_SEARCH_QUERY", query);
            fragment.setArguments(bundle);
            return fragment;
        }
        Fragment fragment = new AsfldListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_TAB_STRING_POS", i);
        bundle.putString("ARG_TAB_STRING_TEXT", titles.get(i));
        bundle.putString("ARG_SEARCH_QUERY", query);
        fragment.setArguments(bundle);
        return fragment;
    }

    final Fragment getCurrentFragment() {
        return currentFragment;
    }
}
