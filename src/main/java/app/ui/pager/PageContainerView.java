/*
 * Declares a ViewGroup for paged content whose listener has empty default callbacks, so subclasses
 * override only the events they need.
 */
package app.ui.pager;

import android.view.ViewGroup;

/**
 * Container for paginated views.
 */
public final class PageContainerView extends ViewGroup
{
	public static abstract class OnPageChangeListener
	{
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels)
		{
		}

		public void onPageSelected(int position)
		{
		}

		public void onPageScrollStateChanged(int state)
		{
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Any layout pass on this class throws AbstractMethodError.
		throw new AbstractMethodError();
	}

	protected PageContainerView()
	{
		super(null);
	}
}
