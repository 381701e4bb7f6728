/*
 * Builds a tabbed pager where each title in the list becomes one AssetListFragment page; every
 * page receives its position, its title, the shared search query and the shared asset through its
 * argument bundle.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;
import java.util.List;

final class AssetSearchTabsAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

	private List<String> tabTitles;
	private String searchQuery;
    private Pelvazo asset;

    // ============================================================================

	AssetSearchTabsAdapter( FragmentManager fragManager, AssetBaseActivity activity, Pelvazo asset, ArrayList<String> tabTitles, String searchQuery ) {
		super( fragManager );

		this.tabTitles = tabTitles;
		this.searchQuery = searchQuery;
        this.asset = asset;
	}

    // ============================================================================

	@Override
	public final int getCount() {
		// One page per title; the title list sets both the count and each page's label.
		return this.tabTitles.size();
	}

    // ============================================================================

	@Override
	public final CharSequence getPageTitle( int position ) {
		return this.tabTitles.get( position );
	}

    // ============================================================================

	@Override
	public final Fragment getItem( int position ) {
        // A fresh fragment is created on each call; the pager base class keeps and restores the
        // ones it already holds.
        Fragment fragment = new AssetListFragment();
        Bundle args = new Bundle();
        args.putInt( "ARG_TAB_STRING_POS", position );
        args.putString( "ARG_TAB_STRING_TEXT", this.tabTitles.get( position ) );
        // Every tab gets the same query and asset; only position and title differ between pages.
        args.putString( "ARG_SEARCH_QUERY", this.searchQuery );
        // Pelvazo must be Parcelable to go into the bundle.
        args.putParcelable( "ARG_ASSET", this.asset );
        fragment.setArguments( args );
        return fragment;
	}

} // class AssetSearchTabsAdapter
