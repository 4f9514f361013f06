/*
 * Holds process-wide SDK settings: a logging switch, a header version string, encryption
 * parameters, network timeouts, a preferences name, per-module switches, and update and advert
 * values. All of it is static, so one copy serves the whole class loader.
 */
package com.chinamobile.mcloud.sdk.base.config;

/*
  @description appconfig，包括登录加密key，版本号，主包名等
 */
public class CloudSdkAppConfig {
    /**
     * This field is not final and not initialised, so it starts false and can be switched at run
     * time.
     */
    public static boolean FLAG_LOG;


    /**
     * 系统的版本号
     */
    public static final String VERSION_CODE_FOR_HEADER = "2.2.7";

    public static final String AES_KEY_LOGIN = "AES_KEY_PLACEHOLDER";
    public static final String RSA_PUBLIC_KEY = "P4WfciCMOhA9cIKgq/MSXqUvCRzm/SxEupY1seat1YgTWJvGTG3W3V4Wndm0NZO/rOdS089HokKXElRCNWJ5AA==";
    public static final String AES_KEY_LOGIN_INFO = "AES_KEY_LOGIN_INFO_PLACEHOLDER";

    /**
     * 30 * 1000L is 30000, and the L suffix keeps the product in long arithmetic to match the
     * field type.
     */
    public static final long HTTP_CONNECTION_TIMEOUT = 30 * 1000L;
    public static final long HTTP_READ_TIMEOUT = 30 * 1000L;
    public static final long HTTP_WRITE_TIMEOUT = 30 * 1000L;

    public static final String KEY_SHARE_PREFERENCES_DEFAULT = "china_mobile_share_preferences_default";

    /**
     * 模块编译开关
     */
    public static final boolean MODULE_FILE = true;//工程中是否有此模块
    /**
     * These static final booleans are set to literals, so they are compile-time constants. Javac
     * inlines them and can drop code guarded by a false flag, as for the two set false here.
     * Changing one means rebuilding the code that reads it.
     */
    public static final boolean MODULE_FAMILY = true;//工程中是否有此模块
    public static final boolean MODULE_SHARE_GROUP = true;//工程中是否有此模块
    public static final boolean MODULE_BACKUP = true;//工程中是否有此模块
    public static final boolean MODULE_MEMBER = true;//工程中是否有此模块
    public static final boolean MODULE_MINE = true;//工程中是否有此模块
    public static final boolean MODULE_MY_CARD = true;//工程中是否有此模块
    public static final boolean MODULE_WE_CHAT = false;//工程中是否有此模块
    public static final boolean MODULE_SMART_HOME = false;//工程中是否有此模块
    public static final boolean MODULE_DISCOVERY = true;//工程中是否有此模块


    //更新信息
    public static String APP_UPDATE_URL = "https://portal.example/download_app.jsp?p=android";
    public static String APP_CHINA_MOBILE_CLOUD_APK_PACKAGE_NAME = "com.chinamobile.mcloud";

    // 广告接口AES密钥与向量
    public static final String ADVERT_AES_KEY = "ADVERT_AES_KEY_PLACEHOLDER";
    public static final String ADVERT_AES_IV = "ADVERT_AES_IV_PLACEHOLDER";

}
