/*
 * Supplies one fragment page per Pelvazo asset, titling each page with the asset's name and
 * building it through AssetCategoryFragment.newInstance with the page position and the full list.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.List;

final class AssetDetailsPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private List<Pelvazo> assets;

    // ============================================================================

    AssetDetailsPagerAdapter( FragmentManager fragManager, Context context, List<Pelvazo> assets ) {
        super( fragManager );
        // context must be an AssetBaseActivity, or this cast throws ClassCastException when the
        // adapter is built.
        AssetBaseActivity activity = (AssetBaseActivity) context;
        this.assets = assets;
    }

    // ============================================================================

    @Override
	public final int getCount() {
		return this.assets.size();
	}

    // ============================================================================

	@Override
	public final CharSequence getPageTitle( int position ) {
		return this.assets.get( position ).getPelvazo_name();
	}

    // ============================================================================

	@Override
	public final Fragment getItem( int position ) {
		// Each page gets the whole list plus its position rather than a single asset.
		return AssetCategoryFragment.newInstance( position, this.assets );
	}

    // ============================================================================

    final List<Pelvazo> getAssets() {
        // Returns the list held here, not a copy, so changes made through it alter the pages the
        // adapter reports.
        return this.assets;
    }

} // class AssetDetailsPagerAdapter
