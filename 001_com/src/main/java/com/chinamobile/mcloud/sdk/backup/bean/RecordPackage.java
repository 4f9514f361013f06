package com.chinamobile.mcloud.sdk.backup.bean;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;

/**
 * One operation of the backup screens to record (RecordPackageUtils.get names it): finishing it
 * records it, with its outcome, among the SDK's records (CloudSdkRecordUtil).
 */
public class RecordPackage {
    private final String key;
    private Context context;

    public RecordPackage(String key) {
        this.key = key;
    }

    /** Records the operation now, as succeeded or not. */
    public void finishSimple(Context context, boolean success) {
        CloudSdkRecordUtil.onRecordEvent(context, key, success ? "success" : "fail");
    }

    public RecordPackage builder() {
        return this;
    }

    /** The context the operation is recorded in. */
    public RecordPackage setDefault(Context context) {
        this.context = context;
        return this;
    }

    public void finish(boolean success) {
        if (context != null) {
            finishSimple(context, success);
        }
    }
}
