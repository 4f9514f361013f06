/*
 * Holds string keys for stored settings and cached family-cloud data; the class has only
 * constants, and the literal values, not the names, are what identify each entry.
 */
package com.chinamobile.mcloud.sdk.base.config;

public class PrefConstants {
    public static final String FAMILY_ACCOUNT = "family_account";
    public static final String CLOUD_PHOTO = "family_cloud_photo";
    public static final String HAS_CONTENT_CACHE_DATA = "has_content_cache_data";
    /**
     * The key is the literal Album_hetail_sort_type, which differs from the constant name;
     * changing the text would stop values saved under the old key from being found.
     */
    public static final String ALBUM_DETAIL_SORT_TYPE = "Album_hetail_sort_type";
    /**
     * This key and FAMILY_CLOUD_MOVIE_PATH carry a fasdk_ prefix that the other keys lack.
     */
    public static final String FAMILY_CLOUD_LIST = "fasdk_family_cloud_list";
    public static final String CURRENT_FAMILY_CLOUD = "current_family_cloud";
    public static final String DYNAMIC_FAMILY_INFO = "dynamic_family_info";
    /**
     * 静默上传开关
     */
    public static final String FLAG_MCS_SDK_UPLOAD_SETTING = "flag_mcs_sdk_upload_setting";
    /**
     * 温馨提醒 是否还显示
     */
    public static final String FLAG_SDK_BACKUP_SETTING_DATE = "flag_sdk_backup_setting_date";
    public static final String FLAG_SDK_DOWNLOAD_SETTING_DATE = "flag_sdk_download_setting_date";
    public static final String FLAG_MCS_SDK_BACKUP_SETTING = "flag_mcs_sdk_backup_setting";
    public static final String FLAG_MCS_SDK_DOWNLOAD_SETTING = "flag_mcs_sdk_download_setting";
    public static final String FAMILY_CLOUD_MOVIE_PATH = "fasdk_family_cloud_movie_path";

    public static final String FAMILY_CLOUD_BENEFIT = "family_cloud_benefit";
}
