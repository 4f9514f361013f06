package com.jalrelor.huisanqin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds a scrolling child inside a ViewPager2 page: while the child can still scroll the way the
 * finger moves, the pager is kept from taking the gesture.
 */
public class NestedScrollableHolder extends FrameLayout {
    private final int touchSlop;
    private float initialX;
    private float initialY;

    public NestedScrollableHolder(Context context) {
        this(context, null);
    }

    public NestedScrollableHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private ViewPager2 parentPager() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof ViewPager2)) {
            parent = parent.getParent();
        }
        return (ViewPager2) parent;
    }

    private boolean canChildScroll(int orientation, float delta) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return false;
        }
        int direction = delta > 0 ? -1 : 1;
        return orientation == ViewPager2.ORIENTATION_HORIZONTAL
                ? child.canScrollHorizontally(direction) : child.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        ViewPager2 pager = parentPager();
        if (pager != null) {
            int orientation = pager.getOrientation();
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                initialX = e.getX();
                initialY = e.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = e.getX() - initialX;
                float dy = e.getY() - initialY;
                boolean horizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
                float along = horizontal ? dx : dy;
                float across = horizontal ? dy : dx;
                if (Math.abs(along) > touchSlop || Math.abs(across) > touchSlop) {
                    boolean mine = Math.abs(across) > Math.abs(along) || canChildScroll(orientation, along);
                    getParent().requestDisallowInterceptTouchEvent(mine);
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
