/*
 * A GridView that measures its height to fit all of its rows rather than the height offered by its
 * parent, so the grid itself never needs to scroll.
 */
package com.obvalin.rongfly.ui.cluster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SGridView extends GridView {

    public SGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SGridView(Context context) {
        super(context);
    }

    public SGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting MAX_VALUE right by 2 keeps the size inside the 30 bits a MeasureSpec can hold,
        // and AT_MOST with this huge bound lets the grid report its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
