package com.obvalin.rongfly.ui.uibase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that sits inside another list's row: it is as tall as all its rows, so it never scrolls
 * by itself.
 */
public class SlistView extends ListView {

    public SlistView(Context context) {
        super(context);
    }

    public SlistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
