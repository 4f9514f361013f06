package com.chinamobile.mcloud.sdk.backup.util;


import com.chinamobile.mcloud.sdk.backup.bean.RecordPackage;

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

    public RecordPackage get(String key) {
        return new RecordPackage(key);
    }
}
