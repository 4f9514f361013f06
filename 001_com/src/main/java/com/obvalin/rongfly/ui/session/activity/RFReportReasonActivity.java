package com.obvalin.rongfly.ui.session.activity;

import android.os.Bundle;
import android.view.View;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;

/**
 * 举报原因
 */
public class RFReportReasonActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_session_setting_report_layout);
        showWindowRightTextView(R.string.rf_str_app_name);
        // The click is handled by ReportTitleClickListener rather than by this activity's
        // onNoDoubleClick.
        mTitleRightTextView.setOnClickListener(new ReportTitleClickListener(this));
    }


	@Override
	public void onNoDoubleClick(View v) {
	}
}
