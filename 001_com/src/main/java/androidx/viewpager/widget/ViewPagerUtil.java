package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * The banner's look into ViewPager: the adapter position of a page that the pager holds, which
 * ViewPager keeps in its package-private layout params (hence this package).
 */
public final class ViewPagerUtil {
    private ViewPagerUtil() {
    }

    /** The adapter position of the pager's child, or -1 for a decor view or a view it doesn't lay out. */
    public static int getChildPosition(ViewPager pager, View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (!(params instanceof ViewPager.LayoutParams) || ((ViewPager.LayoutParams) params).isDecor) {
            return -1;
        }
        return ((ViewPager.LayoutParams) params).position;
    }

    /** The page that the pager holds for the adapter position, or null when it holds none. */
    public static View getPageView(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (getChildPosition(pager, child) == position) {
                return child;
            }
        }
        return null;
    }
}
