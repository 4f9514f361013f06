package com.chinamobile.mcloud.sdk.base.record.model;

/**
 * A name and value that a record carries beside its fixed fields.
 */
public class CloudSdkRecordOptMap {
    public String key;
    public String value;

    public CloudSdkRecordOptMap() {
    }

    public CloudSdkRecordOptMap(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
