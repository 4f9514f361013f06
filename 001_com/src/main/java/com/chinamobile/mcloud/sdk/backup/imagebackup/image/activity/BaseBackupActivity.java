package com.chinamobile.mcloud.sdk.backup.imagebackup.image.activity;

import android.os.Handler;

import com.chinamobile.mcloud.sdk.backup.logic.BaseLogic;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;

/** The base of the photo backup's screens: their handler, and the backup's logic objects. */
public abstract class BaseBackupActivity extends CloudSdkBaseActivity {

    /** The screen's handler, which the backup's messages are sent to. */
    protected Handler getHandler() {
        return mHandler;
    }

    protected BaseLogic getLogicByInterfaceClass(Class<?> type) {
        return LogicBuilder.getInstance(this).getLogicByInterfaceClass(type);
    }
}
