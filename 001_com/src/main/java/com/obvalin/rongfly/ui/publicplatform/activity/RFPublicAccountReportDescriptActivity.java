/*
 * Collects a free-text description and sends the report for one account. It reads "reporttype" and
 * "uuid" from the intent and registers on EventBus. A watcher shows the description's character
 * count as it changes. The report button writes a statistics action, shows a loading dialog and
 * asks RFPublicPlatformMgr to send the complaint over HTTP. The outcome comes back as an
 * EBPublicPlatform event. On success it opens the result screen and finishes both the
 * reason-selection screen and this one. On failure it shows a toast and stays open, so the user
 * can press report again.
 */
package com.obvalin.rongfly.ui.publicplatform.activity;

import android.text.TextWatcher;
import android.text.Editable;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvalin.androidbase.utils.ActivityMgrUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBPublicPlatform;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;

import de.greenrobot.event.EventBus;

public class RFPublicAccountReportDescriptActivity extends BaseActivity {
    EditText descriptEdit;
    TextView countView;
    private String reportType;
    private String accountUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_public_account_report_descript_layout);
        initPage();
    }

    private void initPage() {
        EventBus.getDefault().register(this);
        showWindowMiddleTitle(getString(R.string.rf_str_public_to_report));
        // The space-joined reason texts built by RFPublicAccountReportActivity.
        reportType = getIntent().getStringExtra("reporttype");
        accountUuid = getIntent().getStringExtra("uuid");
        descriptEdit = (EditText) findViewById(R.id.et_descript);
        countView = (TextView) findViewById(R.id.tv_sum);
        Button reportBtn = (Button) findViewById(R.id.btn_report);
        reportBtn.setOnClickListener(this);
        descriptEdit.addTextChangedListener(new DescriptTextWatcher(this));
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
        case R.id.btn_report:
            // The statistics entry is written before the request, whatever its outcome.
            RFStatisticsManager.writePublicActionToFile("00044",
                                                        RFPublicPlatformMgr.getStrForStatistics(accountUuid));
            String descript = descriptEdit.getText().toString();
            showBaseLoadingDialog(R.string.rf_str_publicaccount_report);
            LogObvalin.i("report", "report_type:"+reportType);
            // The description is sent as typed, even when empty; 1 and null are passed through
            // unchanged.
            RFPublicPlatformMgr.getInstance().complainSubscribeByHttp(accountUuid,
                                                                      1,
                                                                      reportType, null, descript);
            break;
        default:
            break;
        }

    }

    public void onEventMainThread(EBPublicPlatform event) {
        switch (event.getEvent()) {
        // Only the two complaint events close the loading dialog; other event kinds leave it
        // showing.
        case ComplainPublic:
            dismissBaseLoadingDialog();
            Intent doneIntent = new Intent();
            doneIntent.setClass(this, RFPublicReportResultActivity.class);
            startActivity(doneIntent);
            // Asks ActivityMgrUtils to finish RFPublicAccountReportActivity, the screen that
            // opened this one, before this one finishes.
            ActivityMgrUtils.getInstance().finishActivity(RFPublicAccountReportActivity.class);
            finish();
            break;
        case ComplainPublicFail:
            dismissBaseLoadingDialog();
            ToastUtil.show(this, getString(R.string.rf_str_public_report_failed));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to a screen being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Shows how many characters the description has. */
    static class DescriptTextWatcher implements TextWatcher {
        /**
         * Holds the activity strongly, unlike the weak-reference listeners elsewhere; it lives
         * only as long as the EditText it watches.
         */
        final RFPublicAccountReportDescriptActivity activity;

        DescriptTextWatcher(RFPublicAccountReportDescriptActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts every character, spaces included; typing "ab c" shows 4.
            activity.countView.setText(String.valueOf(s.length()));
        }
    }
}
