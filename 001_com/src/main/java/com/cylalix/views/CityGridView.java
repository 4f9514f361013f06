/*
 * A grid whose background, drawn before the children, is a filled rectangle starting 10 px down
 * with an upward triangular notch centred at breakPoint. A breakPoint of 0 skips the background
 * entirely.
 */
package com.cylalix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

public class CityGridView extends PriGridView {
	private boolean show;
	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	private Paint mLinePaint;
	private int breakPoint = 0;

	public CityGridView(Context context) {
		this(context, null);
	}

	public CityGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mLinePaint = new Paint();
		mLinePaint.setColor(Color.parseColor("#f1f1f1"));
		mLinePaint.setAntiAlias(true);
		mLinePaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// With breakPoint 100 the notch runs through (90,10), (100,0) and (110,10); drawing before
		// super keeps the cells on top.
		if (breakPoint != 0) {
			
			Path path = new Path();
			path.moveTo(0, 10);
			path.lineTo(breakPoint - 10, 10);
			path.lineTo(breakPoint, 0);
			path.lineTo(breakPoint + 10, 10);
			path.lineTo(width, 10);
			path.lineTo(width, height);
			path.lineTo(0, height);
			path.close();
			canvas.drawPath(path, mLinePaint);
			
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * postInvalidate allows this to be called from any thread.
	 */
	public void setBreakPoint(int locat) {

		breakPoint = locat;
		postInvalidate();

	}

}
