/*
 * A screen with a title bar and two tappable views that opens either the SMS backup screen or the
 * WeChat backup screen. Taps reach onClickNoDouble through the base class's debounced click
 * listener. Each lifecycle callback calls the base class between the performance-tracing agent's
 * begin and end hooks.
 */
package com.chinamobile.mcloud.sdk.backup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.wechat.activity.WeChatBackupActivity;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * Registers this screen with ARouter under this path, so it can be opened by path string as well
 * as by class.
 */
@Route(path = "/mcsBackup/cloudSdk/BackupTestActivity")
@NBSInstrumented
public class BackupTestActivity extends CloudSdkBaseActivity {
    public NBSTraceUnit _nbs_trace;

    private void initView() {
        CloudSdkTitleBar titleBar = findViewById(R.id.titleBar);
        //设置沉浸式
        SystemUtil.translucentStatusBar(this);
        SystemUtil.resizeTitleBar(titleBar);
        SystemUtil.refreshStatusBarTextColor(this, true);

        // The title bar's back button only finishes this screen; no result is set.
        titleBar.setBackClickListener(v -> BackupTestActivity.this.finish());

        //防重击
        setOnNoDoubleClickListener(R.id.tvSMS);

        // Both views are registered here, so onClickNoDouble receives only taps on these two ids.
        setOnNoDoubleClickListener(R.id.tvWeChat);
    }

    @Override
    public void onClickNoDouble(View v) {
        super.onClickNoDouble(v);
        // Picks the target screen from the tapped view's id; any other id falls through and does
        // nothing beyond the base class call.
        int id = v.getId();
        if (id == R.id.tvSMS) {
            // The toast is shown before the SMS screen starts, and only on this branch.
            showToast("\u77ed\u5f69\u4fe1\u5907\u4efd");
            startActivity(new Intent(this, MainSMSActivity.class));
        } else if (id == R.id.tvWeChat) {
            startActivity(new Intent(this, WeChatBackupActivity.class));
        }
    }

    /**
     * No messages are handled here; the override is empty.
     */
    @Override
    protected void handleMessage(Message msg) {
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the end marker comes after initView, so layout
        // and view setup fall inside the measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_test);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override follows the same pattern: agent begin hook, base class call,
        // agent end hook.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop notice goes to the agent's state monitor before the base class handles onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
