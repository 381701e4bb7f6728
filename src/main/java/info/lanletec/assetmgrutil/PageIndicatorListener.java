package info.lanletec.assetmgrutil;

import androidx.viewpager.widget.ViewPager;

/**
 * Updates the photo counter text each time a new page is selected.
 */
final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final AssetImagePagerAdapter adapter;
    final AssetCategoryFragment.PhotoPagerTask pageHolder;

    PageIndicatorListener(AssetCategoryFragment.PhotoPagerTask photoPagerTask, AssetImagePagerAdapter photoPagerAdapter) {
        this.pageHolder = photoPagerTask;
        this.adapter = photoPagerAdapter;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        AssetCategoryFragment.PhotoPagerTask photoPagerTask = this.pageHolder;
        // The label is pager.getCurrentItem() plus one over the adapter count. For example, it reads "2/5" when
        // l() returns 1 and five photos are loaded.
        photoPagerTask.countView.setText((photoPagerTask.pager.getCurrentItem() + 1) + "/" + this.adapter.getCount());
    }
}
