package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid of the city pickers: a NoScrollGridView, all its rows shown inside a scrolling list.
 */
public class PriGridView extends NoScrollGridView {

	public PriGridView(Context context) {
		super(context);
	}

	public PriGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
