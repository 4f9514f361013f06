/*
 * Shows the report-reason screen with a right-hand title text that opens RFReportLocalChatActivity
 * when tapped. The activity's own no-double-click handler does nothing, so that title listener is
 * the only way forward from this screen.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.content.Intent;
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
        // Shows the right title text using the app-name string. The listener attached next is what
        // makes it act as the forward button.
        showWindowRightTextView(R.string.rf_str_app_name);
        mTitleRightTextView.setOnClickListener(new ReportTitleClickListener(this));
    }


	@Override
	public void onNoDoubleClick(View v) {
	}

    /** The title's right button goes on to choosing the chat to report. */
    static class ReportTitleClickListener implements View.OnClickListener {
        final RFReportReasonActivity activity;

        ReportTitleClickListener(RFReportReasonActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, RFReportLocalChatActivity.class));
        }
    }
}
