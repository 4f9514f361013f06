package com.chinamobile.mcloud.sdk.backup.util;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;

/**
 * The backup screens' operation records: get(key) names the operation, and finishing it records
 * it, with its outcome, among the SDK's records (CloudSdkRecordUtil).
 */
public final class RecordPackageUtils {

    private static final RecordPackageUtils INSTANCE = new RecordPackageUtils();

    private RecordPackageUtils() {
    }

    public static RecordPackageUtils getInstance() {
        return INSTANCE;
    }

    public Record get(String key) {
        return new Record(key);
    }

    /** One operation to record. */
    public static final class Record {
        private final String key;

        Record(String key) {
            this.key = key;
        }

        /** Records the operation now, as succeeded or not. */
        public void finishSimple(Context context, boolean success) {
            CloudSdkRecordUtil.onRecordEvent(context, key, success ? "success" : "fail");
        }
    }
}
