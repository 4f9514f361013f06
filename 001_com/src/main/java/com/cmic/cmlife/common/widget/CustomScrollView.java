/*
 * A ScrollView that forwards each scroll change to one optional listener, passing itself and only
 * the new vertical offset.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnScrollChangedListener mOnScrollChangedListener;

    /**
     * Impliment in the activity/fragment/view that you want to listen to the
     * scroll
     */
    public interface OnScrollChangedListener {
        void onScrollChanged2(ScrollView who, int scrollY);
    }

    /**
     * The superclass runs first; the horizontal and old offsets are dropped, and nothing is sent
     * when no listener is set.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged2(this, t);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener l) {
        mOnScrollChangedListener = l;
    }

}
