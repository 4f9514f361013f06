package com.huawei.mcs.base.database.info;

/**
 * The upload task table: version 3 added the share group's id and path.
 */
public final class HiCloudSdkUploadTaskInfo {
    public static final String TABLE_NAME = "HiCloudSdkUploadTask";
    public static final String UPDATE_TABLE_STR = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN group_id TEXT";
    public static final String UPDATE_TABLE_STR2 = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN group_path TEXT";

    private HiCloudSdkUploadTaskInfo() {
    }
}
