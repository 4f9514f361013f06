/*
 * An activity with no title and no layout of its own that runs one of two default-SMS-app flows,
 * then finishes. With the "restore" extra set to 1 it shows a dialog whose only button asks the
 * user to change the default SMS app, using request code 13. Without that extra it makes this app
 * the default SMS app if needed, using request code 12, then runs RestoreMsg on a background
 * thread. onActivityResult receives both request codes. For each code it may post a message to
 * MessageCenter, then it finishes the activity.
 */
package com.chinamobile.mcloud.sdk.backup.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.util.LogUtil;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.backup.util.SMSUtil;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.huawei.mcs.cloud.msg.operation.RestoreMsg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class BlankSmsActivity extends CloudSdkBaseActivity {

    /**
     * Intent extra key. END_RESTORE selects the dialog path; any other value, or a missing extra
     * (read as 0), selects the restore path.
     */
    public static final String INTENT_FLAG = "restore";

    public static final int END_RESTORE = 1;

    private static final String TAG = "BlankSmsActivity";

    public NBSTraceUnit _nbs_trace;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void startRestore() {
        // Only prompts when this app is not already the default SMS package. Otherwise the accepted
        // result is handled directly, which runs the restore and finishes the activity.
        if (SMSUtil.isNotDefaultSmsPackage()) {
            // Request code 12 must match the first case in onActivityResult, where the result
            // comes back.
            SMSUtil.jumpSelectDefaultSmsPackage(this, 12, true);
        } else {
            // The Intent is null here; case 12 never reads it.
            onActivityResult(12, RESULT_OK, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void endRestore() {
        // The dialog cannot be closed with back or by touching outside, and only the right button
        // is shown. Pressing that button is the only way out, and it leads to request code 13. Its
        // width is 0.7 of the screen.
        CloudSdkBaseDialog.Builder builder = new CloudSdkBaseDialog.Builder(BlankSmsActivity.this)
                .canBack(false)
                .setTouchOutside(false)
                .setTitle(getResources().getString(R.string.sms_privilege_title))
                .setMessage(getResources().getString(R.string.sms_privilege_tips))
                .showLeft(false)
                .setRight(getResources().getString(R.string.sms_privilege_button))
                .setWidthScale(0.7f)
                .setOnRightClickListener(v -> SMSUtil.jumpSelectDefaultSmsPackage(BlankSmsActivity.this, 13, false));
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        LogUtil.d(TAG, "menuactivity onActivityResult");
        // Any other request code is only logged; the activity then stays open.
        switch (paramInt1){
            // request code used by startRestore
            case 12:
                LogUtil.d(TAG, "paramInt2 = " + paramInt2);
                // The restore thread starts whatever the result code is, and the activity finishes
                // without waiting for it. getInstance is called twice, and each result is
                // null-checked only once.
                new Thread(() ->
                {
                    if (RestoreMsg.getInstance() != null) {
                        RestoreMsg.getInstance().exec();
                    }
                }).start();
                // The message is sent only if the user accepted and the
                // app is now the default SMS package.
                if(RESULT_OK == paramInt2 && SMSUtil.isDefaultSmsPackage())
                    MessageCenter.getInstance().sendEmptyMessage(-2147483606);
                // The activity finishes after a result for code 12, whether or not the message was
                // sent.
                finish();
                break;
            // request code used by the dialog in endRestore
            case 13:
                // Only an accepted result posts the message; a cancelled one just finishes.
                if(RESULT_OK == paramInt2)
                    MessageCenter.getInstance().sendEmptyMessage(-2147483605);
                finish();
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // No title bar is requested after super.onCreate. This must still come before any
        // setContentView call, and none is made here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getIntExtra defaults to 0, which differs from END_RESTORE, so a missing extra starts the
        // restore.
        if (getIntent().getIntExtra(INTENT_FLAG, 0) == END_RESTORE) {
            endRestore();
        } else {
            startRestore();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
