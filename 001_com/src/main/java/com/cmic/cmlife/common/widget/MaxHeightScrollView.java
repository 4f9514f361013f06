/*
 * A ScrollView whose height follows its first child but never exceeds maxHeight. maxHeight comes
 * from the first attribute of the view's styleable when a layout supplies one, otherwise it is 800
 * px. onMeasure sizes the child first, then clamps its own height, so short content shrinks the
 * view and tall content scrolls.
 */
package com.cmic.cmlife.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.cylalix.wicity.china.R;

public class MaxHeightScrollView extends ScrollView {

    private int maxHeight = 800;

    public MaxHeightScrollView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * A view built in code has no attributes and keeps the 800 default. getDimension returns a
     * pixel value from the layout's unit and also falls back to 800 when the attribute is absent.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            this.maxHeight = (int)a.getDimension(0, 800);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        child.measure(widthMeasureSpec, heightMeasureSpec);
        // The width is copied from the child. The height is the smaller of the two, so a 1200 px
        // child gives 800 and a 300 px child gives 300.
        setMeasuredDimension(child.getMeasuredWidth(), Math.min(child.getMeasuredHeight(), this.maxHeight));
    }
}
