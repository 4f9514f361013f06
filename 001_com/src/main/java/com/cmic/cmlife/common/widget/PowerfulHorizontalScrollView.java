/*
 * A horizontal scroll view that forwards each horizontal scroll offset to an optional listener,
 * and that adjusts an enclosing ViewPager before every touch event it dispatches. If the view
 * cannot scroll further in at least one direction, it looks up the pager with
 * ViewUtils.findViewPager, passing BannerLayout's simple name, and asks that pager not to
 * intercept touch events. The pager is held by a weak reference once found, and it is searched for
 * again after the reference has been cleared.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.cmic.common.tool.data.android.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * <p>滚动到边缘时禁止外层 BannerLayout 中的 ViewPager 拦截触摸事件</p>
 */
public class PowerfulHorizontalScrollView extends HorizontalScrollView {

    /**
     * Optional; set only through setOnScrollListener and called only from onScrollChanged, with
     * the new left offset.
     */
    private HorizontalScrollListener scrollListener;

    /**
     * A weak reference, so this view does not keep the pager alive; null until the first
     * successful lookup.
     */
    private WeakReference<ViewPager> pagerRef;

    public PowerfulHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(HorizontalScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        // Runs for every event, ACTION_DOWN included, before super hands the event to children, so
        // the pager's intercept state is set before this event is dispatched.
        disallowPagerIntercept();
        result = super.dispatchTouchEvent(ev);
        return result;
    }

    /**
     * 无法继续向某一侧横向滚动时，找到外层 ViewPager 并禁止其拦截触摸事件
     */
    private void disallowPagerIntercept() {
        // Direction 1 tests scrolling toward larger x and -1 toward smaller x; while both are
        // still possible the pager is left untouched.
        if (canScrollHorizontally(1) && canScrollHorizontally(-1)) {
            return;
        }
        // Three cases: no lookup has found a pager yet, the cached pager is still alive, or the
        // cached reference has been cleared and the pager must be found again.
        if (pagerRef == null) {
            ViewPager pager = ViewUtils.findViewPager(this, BannerLayout.class.getSimpleName());
            if (pager != null) {
                pagerRef = new WeakReference<>(pager);
                pager.requestDisallowInterceptTouchEvent(true);
            }
        } else if (pagerRef.get() != null) {
            pagerRef.get().requestDisallowInterceptTouchEvent(true);
        } else {
            ViewPager pager = ViewUtils.findViewPager(this, BannerLayout.class.getSimpleName());
            if (pager != null) {
                pagerRef = new WeakReference<>(pager);
                pager.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    interface HorizontalScrollListener {

        /**
         * 横向滚动
         *
         * @param x 当前 x 偏移
         */
        void onScrolled(int x);
    }
}
