/*
 * Sends a text message to the group passed in the intent through RFClusterMgr and waits for the
 * EBCluster result. Clicking the title's right text calls sendGroupSms and shows a loading dialog.
 * The success or failure event hides that dialog, and success also closes the screen.
 */
package com.obvalin.rongfly.ui.cluster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.util.ToastUtil;

/**
 * send group sms
 */
public class SendGroupSmsActivity extends BaseActivity {

    private RFGroupInfo groupInfo;

    private RFClusterMgr clusterMgr;


    private EditText smsEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_group_send_sms_layout);
        initAll();
    }

    private void initAll() {
        initViews();
        initData();
    }

    private void initViews() {
        smsEdit = (EditText) findViewById(R.id.et_sms);
        mTitleRightTextView.setOnClickListener(this);
    }

    private void initData() {
        showWindowMiddleTitle("群短信");
        showWindowRightTextView(R.string.rf_str_contact_save);
        // The key must match the sender's extra name; the value is passed to sendGroupSms
        // unchecked.
        groupInfo = (RFGroupInfo) getIntent().getSerializableExtra("Extra_Group_Intent");
        clusterMgr = RFClusterMgr.getInstance();
        enableEventBus();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Only an empty field is ignored; whitespace such as "  " is not empty and is sent as
        // typed.
        if(!TextUtils.isEmpty(smsEdit.getText().toString())) {
            clusterMgr.sendGroupSms(groupInfo, smsEdit.getText().toString());
            showBaseLoadingDialog(R.string.rf_str_contact_loading);
        }
    }

    public void onEventMainThread(EBCluster event) {
        switch (event.getEvent()) {
            case SendGroupSmsSuccess:
                dismissBaseLoadingDialog();
                ToastUtil.show(this, "发送群短信成功");
                // Only success closes the screen; on failure the text stays in the field for
                // another try.
                finish();
                break;
            case SendGroupSmsFailure:
                dismissBaseLoadingDialog();
                ToastUtil.show(this, "发送群短信失败");
                break;
        }
    }
}
