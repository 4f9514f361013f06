/*
 * A ViewPager whose finger swiping can be switched off. Swiping is off by default and can be
 * turned on only through the first attribute of its styleable in a layout.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.cylalix.wicity.china.R;

public class NoScrollViewPager extends ViewPager {

    private boolean swipeEnabled = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads attributes, so a pager created in code with the one-argument
     * constructor never swipes.
     */
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoScrollViewPager);
        this.swipeEnabled = a.getBoolean(0, false);
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when swiping is off the pager never runs its own drag
        // handling. Returning false leaves touches to its children.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
