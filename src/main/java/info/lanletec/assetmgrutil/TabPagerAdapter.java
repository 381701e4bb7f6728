/*
 * Pages one AssetTabFragment per title string, giving each its position, title, the search query
 * and the Pelvazo record as arguments. setPrimaryItem records the fragment on screen so that
 * getCurrentFragment can return it.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;
import java.util.List;

final class TabPagerAdapter extends FragmentStatePagerAdapter
{
    private Fragment currentFragment;

    private List<String> titles;
    private String searchQuery;
    private Pelvazo asset;

    TabPagerAdapter(FragmentManager fm, AssetBaseActivity tabActivity, Pelvazo mAsset, ArrayList categories, String search)
    {
        super(fm);
        // The categories list is kept by reference, so its size and order set the tab count and
        // titles.
        this.titles = categories;
        this.searchQuery = search;
        this.asset = mAsset;
    }

    public final int getCount()
    {
        return this.titles.size();
    }

    public final CharSequence getPageTitle(int position)
    {
        return this.titles.get(position);
    }

    public final void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        super.setPrimaryItem(container, position, object);
        if ((object instanceof Fragment)) {
            this.currentFragment = ((Fragment)object);
        }
    }

    /**
     * Builds a new fragment on each call; FragmentStatePagerAdapter calls it when a page has no
     * fragment yet.
     */
    public final Fragment getItem(int i)
    {
        Fragment fragment = new AssetTabFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_TAB_STRING_POS", i);
        args.putString("ARG_TAB_STRING_TEXT", this.titles.get(i));
        args.putString("ARG_SEARCH_QUERY", this.searchQuery);
        args.putParcelable("ARG_ASSET", this.asset);
        fragment.setArguments(args);
        return fragment;
    }

    final Fragment getCurrentFragment()
    {
        // Returns null until the pager first calls setPrimaryItem with a Fragment.
        return this.currentFragment;
    }
}
