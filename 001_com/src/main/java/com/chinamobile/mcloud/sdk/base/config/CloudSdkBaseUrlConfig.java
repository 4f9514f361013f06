package com.chinamobile.mcloud.sdk.base.config;

/*
  @description 接口url
 */
public class CloudSdkBaseUrlConfig {

    public static String BASE_URL_CSBO = "http://content.example";

    public static final String BASE_URL_FILE_UPLOAD = "";

    public static String BASE_URL_ISBO = "https://services1.example:8542";
    public static String DSDP_ISBO_SERVER = "https://services1.example:8542";
    /**
     * This URL and BASE_URL_AAS end with "/" and the others do not, so mind the slash when
     * appending a path.
     */
    public static String BASE_URL_OSE = "https://services.example:443/";

    /**
     * 云相册首页地址
     */
    public static String BASE_URL_PSBO = "https://photo.example";

    public static String VSBO_SERVERL = "https://media.example:443";
    public static String BASE_URL_VSBO = "https://media.example:443";

    /**
     * These are full ID paths: each catalog ID is followed by "/", including the last. They are
     * not final, so they can be replaced at runtime.
     */
    public static String FAMILY_ROOT_PHOTO_CATALOG_ID = "00019700101000000071/00019700101000000085/";
    public static String FAMILY_ALBUM_PATH = "00019700101000000001/00019700101000000085/";

    public static String BASE_URL_AAS = "https://auth.example:443/";

    public static String DSDP_CSBO_SERVER = "http://content.example";

    public static String BASE_URL_ACTIVITIES = "http://events.example:7070";

    /**
     * Fixed catalog IDs of 20 characters each. Unlike the URLs above, they are final.
     */
    public final static String MCS_FILE_CATALOG_ROOT = "00019700101000000001";//1、根目录
    public final static String MCS_FILE_CATALOG_PHOTO = "00019700101000000043";//模块catalogId-照片
    public final static String MCS_FILE_CATALOG_VIDEO = "00019700101000000044";//模块catalogId-视频
    public final static String MCS_FILE_CATALOG_CLEAN = "00019700101000000054";//模块catalogId-清理
    public final static String MCS_FILE_APP_COLLECTION = "00019700101000000071";//模块catalogId-应用合集
    public final static String MCS_FILE_CATALOG_GROUP_ROOT = "00019700101000000216";//群组空间根目录
    public final static String MCS_FILE_CATALOG_SYNC_PAN = "00019700101000000101";//同步盘目录
    public final static String MCS_FILE_CATALOG_MUSIC = "00019700101000000228";//音乐目录
    public final static String MCS_FILE_MY_CARD = "00019700101000000288";//我的名片目录

    public static String ADVERT_SERVERL = "https://ads.example/";

    public static String ADVERT_SERVERL_TEST = "http://ads-test.example/";


    /**
     * Joins the two IDs with slashes and ends with one, giving
     * "00019700101000000001/00019700101000000216/". That is the same shape as FAMILY_ALBUM_PATH.
     */
    public static String getGroupRootCatalog() {
        return CloudSdkBaseUrlConfig.MCS_FILE_CATALOG_ROOT + "/" + CloudSdkBaseUrlConfig.MCS_FILE_CATALOG_GROUP_ROOT + "/";
    }

    /**
     * 会员主页
     */
    public static String MEMBER_DEFAULT_LINK_URL = "https://vip.example/vip/auth?sourceid=10002&account=#account#&token=#token#";
}
