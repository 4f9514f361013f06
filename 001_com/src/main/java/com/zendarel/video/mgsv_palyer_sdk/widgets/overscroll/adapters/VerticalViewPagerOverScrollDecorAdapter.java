/*
 * Tracks which page a vertical pager rests on, so an over-scroll decorator can ask whether the
 * view sits exactly at its first or last page. The constructor makes this adapter the pager's
 * page-change listener. Each callback records the scroll state and then forwards it to an optional
 * listener given through this adapter's own setter. Other code can therefore still observe page
 * changes while the edge checks keep working.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.overscroll.adapters;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zendarel.base.ring.view.widget.VerticalViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * VerticalViewPager OverScroll decorator adapter
 */
@NBSInstrumented
public class VerticalViewPagerOverScrollDecorAdapter implements ViewPager.OnPageChangeListener, IOverScrollDecoratorAdapter {

    protected int mLastPagerPosition = 0;
    protected float mLastPagerScrollOffset;

    protected final VerticalViewPager mViewPager;
    protected ViewPager.OnPageChangeListener mOnPageChangeListener;

    public VerticalViewPagerOverScrollDecorAdapter(VerticalViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.setOnPageChangeListener(this);
        // Seeds the position from the current item, so the edge checks are right before any scroll
        // callback arrives.
        mLastPagerPosition = mViewPager.getCurrentItem();
        mLastPagerScrollOffset = 0;
    }


    @Override
    public View getView() {
        return mViewPager;
    }

    @Override
    public boolean isInAbsoluteEnd() {
        // True only when resting on the last page with no partial offset; with 5 pages that means
        // position 4 and offset 0.
        return (mLastPagerPosition == mViewPager.getAdapter().getCount() - 1) && mLastPagerScrollOffset == 0;
    }

    @Override
    public boolean isInAbsoluteStart() {
        // A zero offset means no swipe is in progress, so a half-dragged first page does not count
        // as the start.
        return mLastPagerPosition == 0 && mLastPagerScrollOffset == 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager reports the page above the visible area plus a fraction of how far the next
        // page has moved in; swiping from page 0 toward page 1 gives position 0 and offset 0.4, so
        // isInAbsoluteStart stays false until it settles back to 0.
        mLastPagerPosition = position;
        mLastPagerScrollOffset = positionOffset;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }
}
