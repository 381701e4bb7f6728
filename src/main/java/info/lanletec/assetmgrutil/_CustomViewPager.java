/*
 * ViewPager that reports any nested ViewPager as scrollable, so a horizontal drag over an inner
 * pager goes to that pager and does not page this one.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class _CustomViewPager extends ViewPager {

    public _CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final boolean canScroll(View view, boolean flag, int i, int j, int k)

    {
        if(view != this && (view instanceof ViewPager)) {
            return true;
        } else {
            return super.canScroll(view, flag, i, j, k);
        }
    }
}
