package com.huawei.mcs.base.database.info;

/**
 * The table of folders known to exist in the cloud (version 3), so that uploads need not look
 * them up again.
 */
public final class HiCloudSdkFolderPresetInfo {
    public static final String TABLE_NAME = "HiCloudSdkFolderPreset";
    public static final String CREATE_TABLE_STR = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, PresetID TEXT, CatalogID TEXT, ParentCatalogID TEXT,"
            + " SysFlag INTEGER, CatalogName TEXT, CatalogType INTEGER, CatalogLevel INTEGER)";

    private HiCloudSdkFolderPresetInfo() {
    }
}
