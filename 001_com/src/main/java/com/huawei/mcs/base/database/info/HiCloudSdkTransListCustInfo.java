package com.huawei.mcs.base.database.info;

/**
 * The customised transfer list table: version 2 added the extra information column.
 */
public final class HiCloudSdkTransListCustInfo {
    public static final String TABLE_NAME = "HiCloudSdkTransListCust";
    public static final String UPDATE_TABLE_STR = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN extInfo TEXT";

    private HiCloudSdkTransListCustInfo() {
    }
}
