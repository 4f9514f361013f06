/*
 * A GridView measured against a very large AT_MOST height, so it lays out every row instead of
 * scrolling inside a scrolling parent.
 */
package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyCityGridView extends GridView {

	public MyCityGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度测量，使网格完整展开
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
			MeasureSpec.AT_MOST));
	}

}
