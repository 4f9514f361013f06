package com.chinamobile.mcloud.sdk.base.util;

import android.app.Activity;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkLifeCycleManager;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkProgressDialog;

/**
 * One waiting dialog over the SDK's top screen, shown and dismissed from any thread.
 */
public class ProgressUtil {
    private static final ProgressUtil INSTANCE = new ProgressUtil();
    private CloudSdkProgressDialog mDialog;

    public static ProgressUtil getInstance() {
        return INSTANCE;
    }

    public void showProgress() {
        CloudSdkThreadUtil.runOnMainThread(() -> {
            Activity activity = CloudSdkLifeCycleManager.getInstance().getTopActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (mDialog != null && mDialog.isShowing()) {
                if (mDialog.getOwnerActivity() == activity) {
                    return;
                }
                mDialog.dismiss();
            }
            mDialog = new CloudSdkProgressDialog(activity);
            mDialog.setOwnerActivity(activity);
            mDialog.show();
        });
    }

    public void dismissProgress() {
        CloudSdkThreadUtil.runOnMainThread(() -> {
            if (mDialog != null) {
                Activity owner = mDialog.getOwnerActivity();
                if (mDialog.isShowing() && owner != null && !owner.isFinishing()) {
                    mDialog.dismiss();
                }
                mDialog = null;
            }
        });
    }
}
