/*
 * A grid that measures its full content height instead of scrolling.
 */
package com.cylalix.views;

import android.content.Context;
import android.widget.GridView;

public class ClassGridView extends GridView {

	public ClassGridView(Context context) {
		super(context);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 is the largest size a MeasureSpec can hold, so AT_MOST lets every row be
        // measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
