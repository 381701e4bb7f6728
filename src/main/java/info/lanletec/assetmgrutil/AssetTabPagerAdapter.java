/*
 * Supplies one tab per title. The tab count and labels come straight from the title list, and each
 * page is a new NotificationsFragment whose arguments carry its position, its title and the search
 * query shared by all tabs.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

final class AssetTabPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> stacTitles;
    private String query;

    AssetTabPagerAdapter(FragmentManager fm, AssetBaseActivity assetBaseActivity, ArrayList<String> titles, String searchQuery) {
        super(fm);
        stacTitles = titles;
        query = searchQuery;
    }

    @Override
    public int getCount() {
        return stacTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return stacTitles.get(position);
    }

    /**
     * A fresh fragment is built for each request. Because its inputs live in the arguments bundle,
     * a page that the pager destroys and recreates gets the same position, title and query.
     */
    @Override
    public Fragment getItem(int position) {
        List<String> tabNames = stacTitles;
        String searchQuery = query;
        Fragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_TAB_STRING_POS", position);
        args.putString("ARG_TAB_STRING_TEXT", tabNames.get(position));
        args.putString("ARG_SEARCH_QUERY", searchQuery);
        fragment.setArguments(args);
        return fragment;
    }
}
