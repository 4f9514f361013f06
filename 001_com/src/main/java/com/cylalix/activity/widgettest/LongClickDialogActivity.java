/*
 * A small menu opened by a long press in AppManagerActivity. It reads the grid position passed as
 * "selected_application", which defaults to -1. When uninstall is tapped, it returns that position
 * as the result code and closes.
 */
package com.cylalix.activity.widgettest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.wicity.china.R;

import saf.framework.bae.appmanager.WidgetManager;
import saf.framework.bae.appmanager.common.entity.WidgetApplication;

public class LongClickDialogActivity extends BaseActivity {

	private int selectedIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.longclick_dialog_layout);

		//获取选择的Application的位置
		selectedIndex = this.getIntent().getIntExtra("selected_application", -1);	
	
		TextView uninstallView = (TextView) findViewById(R.id.menu_uninstall);
		uninstallView.setOnClickListener(uninstallClickListener);
		
		//设置返回值
		setResult(RESULT_OK);
		WidgetManager.getInstance();
		// Looks up the widget at the selected position only when the index is non-negative; the
		// index must lie within the local widget list.
		WidgetApplication widgetApplication = selectedIndex >= 0 ? WidgetManager.getLocalWidget().get(selectedIndex) : null;
	}
	
	/**
	 * 卸载按钮点击事件
	 */
	private View.OnClickListener uninstallClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Using the result code for the position replaces the RESULT_OK (-1) set in onCreate,
			// which the caller rejects as an index if the menu closes any other way.
			setResult(selectedIndex);
			LongClickDialogActivity.this.finish();
		}
	};

}
