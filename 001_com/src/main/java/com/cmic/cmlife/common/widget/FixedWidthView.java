/*
 * A View whose measured width is taken from its own width field, set in the constructor or through
 * setWidth.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.view.View;

public class FixedWidthView extends View {

    int	width	= 0;

    public FixedWidthView(Context context, int width) {
        super(context);
        this.width = width;
    }

    /**
     * requestLayout makes the new width take effect at the next measure pass.
     */
    public void setWidth(int width) {
        this.width = width;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec.getSize masks off the two mode bits, so a non-negative width below 2^30
        // passes through unchanged.
        setMeasuredDimension(MeasureSpec.getSize(width), heightMeasureSpec);
    }
}
