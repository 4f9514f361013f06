/*
 * Callback interface for reacting to a long press on a view.
 */
package com.cylalix.listener;

import android.view.View;

public interface OnWeatherLongListener {

	/**
	 * 长按事件 ，选择操作
	 */
	public abstract void onLongClick(View v);
	
}
