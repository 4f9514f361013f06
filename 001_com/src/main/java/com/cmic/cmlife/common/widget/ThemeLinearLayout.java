/*
 * A LinearLayout whose touch listener only observes events. The listener passed to
 * setOnTouchListener is stored here instead of being handed to View, and dispatchTouchEvent calls
 * it after normal dispatch for every event, including ones the children consume. Its return value
 * is ignored, so it can neither consume nor block an event.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class ThemeLinearLayout extends LinearLayout {

    private Context context;
    private View.OnTouchListener touchListener;

    public ThemeLinearLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public ThemeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        if (touchListener != null) {
            touchListener.onTouch(this, ev);
        }
        return result;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.touchListener = l;
    }

}
