/*
 * A ListView whose measured height covers every row instead of being bounded by its parent's
 * height spec.
 */
package com.cmic.cmlife.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PriListView extends ListView {

    public PriListView(Context context) {
        super(context);
    }

    public PriListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use a large value for MeasureSpec.AT_MOST so the list measures all its items
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
