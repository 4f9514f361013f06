/*
 * LinearLayout that keeps its touch listener to itself instead of passing it to View. It calls
 * that listener for every event that goes through dispatchTouchEvent, after the children have
 * handled the event, and it ignores the listener's return value.
 */
package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cylalix.config.AppConfig;

public class ThemeLinearLayout extends LinearLayout
{

	private View.OnTouchListener mOnTouchListener;

	private Context context;

	private static AppConfig imageManager = null;

	/**
	 * Because the listener is never passed to View, View's own touch handling never sees it;
	 * passing null clears it.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener mOnTouchListener)
	{
		this.mOnTouchListener = mOnTouchListener;
	}

	public ThemeLinearLayout(Context context)
	{
		this(context, null);
	}

	public ThemeLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		boolean result = super.dispatchTouchEvent(event);
		if (mOnTouchListener != null)
		{
			mOnTouchListener.onTouch(this, event);
		}
		return result;
	}
}
