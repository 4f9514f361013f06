/*
 * Shows the thank-you screen after a public account report. onCreate loads the layout, sets the
 * title and registers the activity as the handler for its one button. onNoDoubleClick then closes
 * the screen.
 */
package com.obvalin.rongfly.ui.publicplatform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;

/**
 * 公众号举报结果页面
 *
 */
public class RFPublicReportResultActivity extends BaseActivity {

	private static final String TAG = "RF_Public_" + RFPublicReportResultActivity.class.getSimpleName();

	private Button resultButton;// 按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_public_account_report_result_layout);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		showWindowMiddleTitle(getString(R.string.rf_str_public_report_thanks));
		resultButton = (Button) findViewById(R.id.btn_report_result);
		// The activity itself is the listener, so button clicks are handled by this class and its
		// BaseActivity parent.
		resultButton.setOnClickListener(this);
	}

	@Override
	public void onNoDoubleClick(View v) {
		// Any click handled here just finishes the screen, returning to whatever started it.
		finish();
	}

}
