/*
 * Hooks the framework into the activity lifecycle. onCreate caches the FrameworkCore singleton
 * before the subclass hook onInit runs. Each setContentView overload first sets the content, then
 * injects into this activity, then calls onContentReady. That order means subclasses see injected
 * fields in onContentReady.
 */
package com.zt.framework.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zt.framework.core.inject.FrameworkCore;

public class BaseActivity extends Activity implements ViewInjector.ViewListener {

	public ViewInjector viewHelper;

	private FrameworkCore frameworkCore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onInit, so the framework core is already cached when subclass setup starts.
		init();
		onInit(savedInstanceState);
	}

	private void init() {
		setupFramework();
	}

	protected void onInit(Bundle savedInstanceState) {

	}

	private void setupFramework() {
		getFrameworkCore();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Only the layout-ID overload creates viewHelper, so subclasses using the View overloads
		// cannot rely on it.
		viewHelper = new ViewInjector(getWindow().getDecorView());
		viewHelper.setViewListener(this);
		// Injection follows super.setContentView because the views it works on exist only once
		// content is set.
		getFrameworkCore().inject(this);
		onContentReady();
	}

	@Override
	public void onViewBound() {
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		getFrameworkCore().inject(this);
		onContentReady();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		getFrameworkCore().inject(this);
		onContentReady();
	}

	protected void onContentReady() {

	}

	public FrameworkCore getFrameworkCore() {
		// Fetched once and kept, so later calls reuse the same instance.
		if (frameworkCore == null) {
			frameworkCore = FrameworkCore.getInstance();
		}
		return frameworkCore;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
}
