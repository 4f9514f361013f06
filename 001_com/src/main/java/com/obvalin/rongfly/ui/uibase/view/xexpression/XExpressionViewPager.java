package com.obvalin.rongfly.ui.uibase.view.xexpression;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a face group's pages inside the panel's own pager: it keeps the horizontal drags
 * that it can still page with, so the outer pager changes group only at its ends.
 */
public class XExpressionViewPager extends ViewPager {

    public XExpressionViewPager(Context context) {
        super(context);
    }

    public XExpressionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getAdapter() != null && getAdapter().getCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
