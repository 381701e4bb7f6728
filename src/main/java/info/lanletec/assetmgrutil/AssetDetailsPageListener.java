package info.lanletec.assetmgrutil;

import androidx.viewpager.widget.ViewPager;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

/**
 * Selecting a page makes the record at that position current. The page position itself is also
 * stored.
 */
final class AssetDetailsPageListener implements ViewPager.OnPageChangeListener {

    final ActivityAssetDetails assetDetails;

    AssetDetailsPageListener(
            ActivityAssetDetails activityAssetDetails) {
        assetDetails = activityAssetDetails;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The adapter's item list is indexed by page position, so each entry must be an Pelvazo.
        Pelvazo pelvazo = assetDetails.pagerAdapter.getAssets().get(position);
        assetDetails.setRecordId(pelvazo.get_id());
        assetDetails.setPendingId(pelvazo.getPelvazo_vrsn());
        assetDetails.setCurrentPelvazo(pelvazo);
        assetDetails.setCurrentPagePosition(position);
    }

}
