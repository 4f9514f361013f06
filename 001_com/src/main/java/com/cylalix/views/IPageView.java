/*
 * Lets a page hand out the View that shows it.
 */
package com.cylalix.views;

import android.view.View;

/**
 * <p>描述：提供页面视图的接口</p>
 */
public interface IPageView {

	public View getView();
}
