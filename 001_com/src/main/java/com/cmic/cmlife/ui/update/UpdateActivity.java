/*
 * Hosts the version-update and privacy-policy dialogs for an update check result passed in by
 * ARouter, and finishes itself once neither is needed. onCreate calls checkUpdate, which injects
 * updateInfo and then shows the update dialog, shows the privacy dialog, or finishes. When the
 * update dialog is dismissed, its listener runs the privacy check again, so both dialogs can
 * appear in turn. Confirming the policy stores the server's policy version and finishes; declining
 * exits the whole app.
 */
package com.cmic.cmlife.ui.update;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.dialog.DialogCallback;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.update.CheckUpdateResponse;
import com.cmic.common.app.ActivityStack;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

/**
 * 版本更新
 */
@NBSInstrumented
public class UpdateActivity extends FragmentActivity {

    private static final String TAG = UpdateActivity.class.getName();

    // 由ARouter从Intent的"data"中注入
    protected CheckUpdateResponse.Body updateInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns after
        // checkUpdate, so the timed span covers the dialog setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // Portrait is forced on every API level except 26, where no orientation request is made.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        checkUpdate();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void checkUpdate() {
        // inject must run before updateInfo is read, because it is what fills the field from the
        // Intent.
        ARouter.getInstance().inject(this);
        // No payload means nothing to show, so the activity closes at once.
        if (updateInfo == null) {
            finish();
            return;
        }
        // An app update is offered only for a strictly newer server version code whose updateflag
        // is not "0".
        if (UpdateChecker.getInstance().isAppUpdateAvailable(updateInfo)) {
            // app有更新
            LogsUtil.d(TAG, "当前存在版本更新");
            showUpdateDialog(updateInfo);
        } else {
            // app无更新
            String privacy = updateInfo.ppversion;
            // ppversion is parsed to a long with UpdateChecker.privacyVersion as the fallback
            // argument and compared with the version saved on the last confirm.
            if (UpdateChecker.getInstance().isPrivacyUpdateAvailable(StringUtil.toLong(privacy, UpdateChecker.privacyVersion))) {
                LogsUtil.d(TAG, "当前无版本更新，隐私协议有更新");
                showPrivacyDialog(updateInfo);
            } else {
                finish();
            }
        }
    }

    private void showUpdateDialog(CheckUpdateResponse.Body updateInfo) {
        UpdateDialog dialog = new UpdateDialog(this, updateInfo);
        // The privacy check waits for dismissal so the two dialogs never overlap; UpdateDialog
        // calls dismiss when a non-forced update is skipped or when the app's own package is
        // reported added.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogsUtil.d(TAG, "更新弹窗消失，需要检测是否存在隐私协议更新");
                if (UpdateActivity.this.updateInfo != null
                        && UpdateChecker.getInstance().isPrivacyUpdateAvailable(StringUtil.toLong(UpdateActivity.this.updateInfo.ppversion, UpdateChecker.privacyVersion))) {
                    LogsUtil.d(TAG, "更新弹窗消失，存在隐私协议更新，弹示更新");
                    showPrivacyDialog(UpdateActivity.this.updateInfo);
                } else {
                    finish();
                }
            }
        });
        CommonDialogs.showDialogIfSafe(this, dialog);
    }

    private void showPrivacyDialog(CheckUpdateResponse.Body updateInfo) {
        CommonDialogs.showDialogIfSafe(this,
                new PrivacyPolicyDialog(this, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Saving ppversion under "private_version" is what
                        // isPrivacyUpdateAvailable reads next time, so the same policy version is
                        // not offered again.
                        SpUtils.putString("private_version", updateInfo.ppversion);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        // Declining the policy closes the app rather than just this screen.
                        ActivityStack.getInstance().exitApp();
                    }
                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the event, so back cannot finish the activity while a dialog
            // is pending; other keys keep the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The lifecycle overrides below only wrap the super calls with performance-monitoring
        // hooks and add no behaviour of their own.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
