/*
 * A ViewPager that remembers whether a child has blocked touch interception. For events with two
 * or more pointers, it lifts that block for one dispatch only, so the pager's own interception
 * check runs.
 */
package com.obvalin.rongfly.ui.session.view;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultiTouchViewPager extends ViewPager {

    private boolean mIsDisallowIntercept = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Tracked here because ViewGroup keeps this flag to itself.
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        boolean isDispatch = false;

        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            // The flag is forced back to true afterwards, whatever a child requested during this
            // dispatch. Both calls also pass through to the parent views.
            requestDisallowInterceptTouchEvent(false);
            isDispatch = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
        } else {
            isDispatch = super.dispatchTouchEvent(ev);
        }

        return isDispatch;
    }
}
