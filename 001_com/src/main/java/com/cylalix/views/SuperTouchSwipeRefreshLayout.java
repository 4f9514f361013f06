/*
 * Swipe-refresh layout that hands horizontal drags to its children instead of starting a refresh.
 * On touch down it records the start point and clears the drag flag. On each move, once the
 * horizontal distance exceeds the touch slop and the vertical distance, it sets the flag and stops
 * intercepting for the rest of the gesture. Up or cancel clear the flag again. Every other case
 * defers to the base class's interception.
 */
package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;

public class SuperTouchSwipeRefreshLayout extends SuperSwipeRefreshLayout {


    private float startY;
    private float startX;
    private boolean mIsVpDragger;
    /**
     * Minimum travel in pixels before a move counts as a drag, taken from ViewConfiguration and
     * scaled for screen density.
     */
    private int mTouchSlop;

    public SuperTouchSwipeRefreshLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SuperTouchSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This switch uses getAction(), not the masked action. Secondary-pointer events carry
        // index bits, so they match no case here and go straight to the base class.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger=false;
                break;

            case MotionEvent.ACTION_MOVE:
                // 如果viewpager正在拖拽中，那么不拦截它的事件，直接return false；
                if (mIsVpDragger) {
                    return false;
                }

                // 获取X轴和Y轴上的移动距离
                float endY = ev.getY();
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(endY - startY);

                // 判断是否是viewpager的拖动
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag here, as well as on the next touch down, ensures that one
                // horizontal gesture cannot block refresh handling for a later vertical one.
                mIsVpDragger = false;
                break;
        }
        // Reached for down, for up or cancel, and for moves not yet judged horizontal, so the base
        // class still sees them and can start its pull-to-refresh.
        return super.onInterceptTouchEvent(ev);
    }

}
