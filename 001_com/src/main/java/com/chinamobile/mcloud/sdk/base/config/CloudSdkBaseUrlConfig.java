/*
 * Gathers the server base addresses and fixed catalog IDs used to build request URLs. Every base
 * address comes from one value read from a system property when the class initialises, so setting
 * that property later leaves the bases unchanged. The non-final fields can still be reassigned
 * directly. Some bases end with a slash and some do not, so callers joining paths must match each
 * base.
 */
package com.chinamobile.mcloud.sdk.base.config;

/*
  @description 接口url
 */
public class CloudSdkBaseUrlConfig {

    /**
     * The servers' address: the setting "mcloud.server.url" (a system property), this machine's
     * stand-in (stubs/cloudserver/CloudServer) by default; every address below is on it.
     */
    private static final String SERVER = System.getProperty("mcloud.server.url", "http://127.0.0.1:40001");

    public static String BASE_URL_CSBO = SERVER;

    public static final String BASE_URL_FILE_UPLOAD = "";

    public static String BASE_URL_ISBO = SERVER;
    public static String DSDP_ISBO_SERVER = SERVER;
    public static String BASE_URL_OSE = SERVER + "/";

    /**
     * 云相册首页地址
     */
    public static String BASE_URL_PSBO = SERVER;

    public static String VSBO_SERVERL = SERVER;
    public static String BASE_URL_VSBO = SERVER;

    /**
     * These are two-level catalog paths, each ID followed by a slash. The first begins with the
     * same ID as MCS_FILE_APP_COLLECTION, and the second begins with MCS_FILE_CATALOG_ROOT.
     */
    public static String FAMILY_ROOT_PHOTO_CATALOG_ID = "00019700101000000071/00019700101000000085/";
    public static String FAMILY_ALBUM_PATH = "00019700101000000001/00019700101000000085/";

    public static String BASE_URL_AAS = SERVER + "/";

    public static String DSDP_CSBO_SERVER = SERVER;

    public static String BASE_URL_ACTIVITIES = SERVER;

    public final static String MCS_FILE_CATALOG_ROOT = "00019700101000000001";//1、根目录
    public final static String MCS_FILE_CATALOG_PHOTO = "00019700101000000043";//模块catalogId-照片
    public final static String MCS_FILE_CATALOG_VIDEO = "00019700101000000044";//模块catalogId-视频
    public final static String MCS_FILE_CATALOG_CLEAN = "00019700101000000054";//模块catalogId-清理
    public final static String MCS_FILE_APP_COLLECTION = "00019700101000000071";//模块catalogId-应用合集
    public final static String MCS_FILE_CATALOG_GROUP_ROOT = "00019700101000000216";//群组空间根目录
    public final static String MCS_FILE_CATALOG_SYNC_PAN = "00019700101000000101";//同步盘目录
    public final static String MCS_FILE_CATALOG_MUSIC = "00019700101000000228";//音乐目录
    public final static String MCS_FILE_MY_CARD = "00019700101000000288";//我的名片目录

    public static String ADVERT_SERVERL = SERVER + "/";

    public static String ADVERT_SERVERL_TEST = SERVER + "/";

    /** The discovery page's content server (its columns, hot words and pages under /ccopapi/). */
    public static String BASE_URL_CCOP = SERVER;


    /**
     * Joins the root and group-root IDs, each followed by a slash, giving
     * 00019700101000000001/00019700101000000216/.
     */
    public static String getGroupRootCatalog() {
        return CloudSdkBaseUrlConfig.MCS_FILE_CATALOG_ROOT + "/" + CloudSdkBaseUrlConfig.MCS_FILE_CATALOG_GROUP_ROOT + "/";
    }

    /**
     * 会员主页
     */
    public static String MEMBER_DEFAULT_LINK_URL = SERVER + "/vip/auth?sourceid=10002&account=#account#&token=#token#";
}
