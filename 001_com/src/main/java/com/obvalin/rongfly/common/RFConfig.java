/*
 * Holds app-wide constants and mutable static settings: channel names, session kind codes,
 * preference keys, QR payload prefixes, REST path segments, and server domains that start empty so
 * they can be assigned at runtime. ENV_INDEX selects one of the two entries in DOMAIN_ENCRYPT and
 * NAV_URL, which getDomainString and getNavUrl then read. Every non-final field is process-wide
 * shared state that any caller can read or overwrite directly, so the value seen depends on when a
 * read happens relative to the writes.
 */
package com.obvalin.rongfly.common;

/**
 * 配置项
 */
public class RFConfig {

    /**
     * devexperience contains experience and devonline contains online, so a contains or endsWith
     * check cannot tell the channels apart; compare whole strings instead.
     */
    public static final String DEVTESTCHANNEL = "devexperience";// 研发
    public static final String TESTCHANNEL = "experience";    // 测试
    public static final String ONLINECHANNEL = "online"; //上线
    public static final String DEVONLINECHANNEL = "devonline"; //上线
    public static final String M360CHANNEL = "m360";
    public static final String TENCENTCHANNEL = "tencent";
    public static final int DELETEFLAGVERSION = 6000;
    public static final String PRINOFEN_PACKAGENAME = "cn.com.prinofen";
    public static final String PRINOFEN_PAD_PACKAGENAME = "cn.com.prinofen.pad";
    /**
     * The session kind codes are 10 to 13; My_Device sits among them but is a string, not one of
     * the codes.
     */
    public static final int SESSION_CURRENT_SINGLE = 10;
    public static final int SESSION_CURRENT_GROUP = 11;
    public static final int SESSION_CURRENT_DEVICE = 12;
    public static final String My_Device = "my_device";
    public static final int SESSION_CURRENT_PUBLIC = 13;
    public static final String GROUP_PUBLIC_REQUSET_CONTENT = "/~~/public-group/list/entry";
    public static final String GROUP_PUBLIC_IDENTITY = "@bfbj.ims.mnc000.mcc460.3gppnetwork.org";
    public static final String PUBLIC_HISTORY_DOMAIN = "http://203.0.113.10/App/H5history/premessages";
    //服务器端存储的文字消息、语音消息、图片消息、短信消息 的超时时间，单位是毫秒
    public static final long SESSION_CHAT_MSG_RECALLL_TIME = 600000;
    public static final long SESSION_CHAT_MSG_SPACE_TIME = 60000;//一分钟之内显示一次推送来的消息，否则显示有新消息
    public static final int SESSION_CHAT_MSG_COUNT = 50;
    public static final int SESSION_CHAT_MSG_NOTIFY_BASE = 1000;
    public static final int MIN_CLICK_DELAY_TIME = 300;
    /**
     * Preference keys are plain strings, so two equal keys would share one stored value; new keys
     * must stay distinct.
     */
    public static final String SHARED_KEY_CONTACT = "rfcontact";
    public static final String SHARED_KEY_GROUP = "rfgroup";
    public static final String SHARED_KEY_UUID = "shared_key_uuid";
    public static final String SHARED_KEY_ACCOUNT = "rfaccount";
    public static final String SHARED_KEY_LAST_ACCOUNT = "lastaccount";
    public static final String SHARED_KEY_GROUP_VERSION = "groupversion";
    public static final String LOGIN_QRCODE_DOMAIN = "rcs://login/sessionid";
    public static final String LOGIN_QRCODE_RCSV5_DOMAIN = "sessionid:";
    public static final String CONTACT_QRCODE_DOMAIN = "obvalin://contact/uri";
    public static final String CONTACT_RCSV5_QRCODE_DOMAIN = "http://";
    public static final String CONTACT_RCSV5_QRCODE_HTTPS = "https://";
    public static final String Group_QRCODE_DOMAIN = "obvalin://group/uri";
    /**
     * Six-digit source ids are kept as strings because their leading zeros matter; stored as
     * numbers, 001010 would become 1010.
     */
    public static final String AS_SourceId_Profile = "001010";
    public static final String AS_SourceId_PublicPlatform = "001012";
    public static final String AS_For_JS = "001019";
    public static final String AS_SourceId_Email139 = "010002";
    public static final String AS_SourceId_Caiyun_File = "001018";
    public static final String CLIENT_TYPE = "Android";
    /**
     * 通讯录
     */
    public static final String ADDRESS_V6 = "/addressbook/v6/";
    /**
     * profile
     */
    public static final String PROFILE_V1 = "/profile/v1/";
    /**
     * contact
     */
    public static final String CONTACT_V1 = "/contact/v1/";
    /**
     * org通讯录
     */
    public static final String ORGADDR_V1 = "/orgaddr/v1/";
    /**
     * orgaddrinterflow
     */
    public static final String ORGADDRINTERFLOW = "/orgaddrinterflow/v1/";
    /**
     * webrttc
     */
    public static final String WEBRTC_V1 = "/webrtcserver/v1/";
    //消息上传到文件服务器每次的上传量,64K,单位是字节
    public static final long UPLOAD_RANG_MAX = 1024 * 64;
    /**
     * These are the navigation config file names: one generic name and one for each environment.
     */
    public static final String NAVICONFIG_NAME = "navi.xml";
    public static final String NAVICONFIG_ONLINE_NAME = "navi_online.xml";
    public static final String NAVICONFIG_DEV_NAME = "navi_dev.xml";

    /**
     * Starts as null, unlike the domain fields below that start empty, so readers must handle
     * null.
     */
    public static String OPERATION_TIME;
    /**
     * 群发人数上限
     */
    public static final int MASS_SEND_COUNT_LIMIT = 200;
    public static final int RECOMMEND_UPDATE_TYPE = 0;
    public static final int COMPEL_UPDATE_TYPE = 1;
    public static final int ONLINE_UPDATE_TYPE = 2;
    public static final String CIRCLE_MESSAGE_NOTICE = "com.obvalin.circle.messagenotice";
    public static final String CIRCLE_CLEAR_NOTICE_COUNT = "com.obvalin.circle.del.count";
    public static final String CIRCLE_BROADCAST_NOTICE = "com.obvalin.circle.newfeed.noticecount";
    public static final String GROUP_FACTORY = "group:";
    /**
     * Index into DOMAIN_ENCRYPT and NAV_URL: 0 picks the first entry, which NAV_URL marks as the
     * development environment, and 1 picks the second, marked online. Any other value makes
     * getDomainString and getNavUrl throw ArrayIndexOutOfBoundsException.
     */
    public static int ENV_INDEX = 0;
    //region Prinofen DomainCredential
    public static final String[] DOMAIN_ENCRYPT = {"messenger.example", "messenger.example"};
    public static final String DOMAIN_CREDENTIAL_DEFAULT = "127.0.0.1";
    /**
     * Seven hosts joined in one string, separated by semicolons with no spaces between them.
     */
    public static final String DOMAIN_CREDENTIAL_ENCRYPT = "127.0.0.1;messenger.example;turn.messenger.example;epay.portal.carrier.example;127.0.0.3;shequ.carrier.example;cloud.carrier.example";
    public static String sPackageName = "";
    public static String VERSION = "1.0.1";
    /**
     * Each entry must end with a slash, because getNavUrl appends the page name directly.
     */
    public static final String[] NAV_URL = {"http://203.0.113.12/mnav/",   // 开发环境
            "http://203.0.113.13/mnav/"}; // 上线环境
    //TEST Download APK
    public static final String TEST_DOWNLOAD_APK_INTERNAL_IP = "http://203.0.113.11/rcsx/dev/android/RCS1.X_Android.apk";
    public static final String TEST_DOWNLOAD_APK_INTERNAL_DOMAIN = "http://download.portal.carrier.example/rcsx/dev/android/RCS1.X_Android.apk";
    public static final String TEST_DOWNLOAD_APK_INTERNAL_PRINOFEN = "http://downloadm.messenger-portal.example/Messenger_V5.5.7_20160715_gwad05570715_release_sign.apk";
    /**
     * A directory URL ending with a slash, unlike the three direct APK links before it.
     */
    public static final String TEST_DOWNLOAD_APK_BROWSER = "https://download.portal.carrier.example/rcsx/dev/";
    /**
     * 服务器导航地址域名
     */
    public static String BASE_DOMAIN = "";
    /**
     * 含协议
     */
    public static String NAVI_DOMAIN = "";
    /**
     * These domains start as empty strings, not null, so concatenating before they are assigned
     * yields a bare path: for example, "" + ADDRESS_V6 gives /addressbook/v6/.
     */
    public static String LOGIN_DOMAIN = "";
    public static String LOGIN_GATEWAY_DOMAIN = "";
    public static String LOGIN_UP_SMS_DOMAIN = "";
    public static String BASE_PORTRAIT_DOMAIN = "";
    public static String MQTT_HOST = "";
    /**
     * 0 until assigned, which is not a usable port.
     */
    public static int MQTT_PORT = 0;
    public static String GROUP_BASE_DOMAIN = "";
    public static String BASE_PROFILE_DOMAIN = "";
    public static String WEBRTC_DOMAIN = "";
    public static String CONFIG_DOMAIN = "";
    public static String STATISTICS_DOMAIN = "";
    public static String NCFP_DOMAIN = "";//文件存储服务器
    public static String MESSAGE_OFFLINE_DOMAIN = "";
    public static String OPLATFORM_DOMAIN = "";
    /**
     * Has a built-in default with port 8080, unlike OPLATFORM_DOMAIN, which starts empty.
     */
    public static String OPLATFORM_DOMAIN_EXP = "http://203.0.113.14:8080";
    public static String CIRCLES_DOMAIN = "";
    public static String REDBAG_DOMAIN = "";
    public static String HWXREDBAG_DOMAIN = "";
    public static String EMAIL_DOMAIN = "http://server.messengeronline.example";
    public static String EMAIL_CLIENTID = "YOUR_CLIENT_ID";
    public static String EMAIL_Md5Key = "YOUR_MD5_KEY";
    public static String EMAIL_HTML_BASE_URL = "http://ssointerface.mail.carrier.example:8080/ssointerface/TokenSSOLogin";
    public static String QRCODE_DOMAIN = "";
    public static String ACTIVITY_CENTER_DOMAIN = "";
    public static String LICENSE_AGREENMENT_DOMAIN = "";
    public static String SECRET_CIRCLE_DOMAIN = "";
    public static String SECRET_CIRCLE_PROXY = "";
    public static String SSO_DOMAIN = "";
    public static String REPLYABLE_DOMAIN = "";
    public static String CE_DOWNLOAD_DOMAIN = "";
    public static String EMOTION_PIC_DOMAIN = "";
    public static String VOWIFI_NORTH_DOMAIN = "";
    public static String PRINOFEN_OPEN_DOMAIN = "";
    public static String H5_NAVI_DOMAIN = "";
    /**
     * Points at an XML file rather than a bare host, unlike the other domain fields.
     */
    public static String MEDIA_H5_DOMAIN = "http://download.messengeronline.example/html/pre-call.xml";
    public static String ORGADDR_DOMAIN = "";
    public static String VIP_GRAGE_DOMAIN = "";
    public static String MULTI_CALL_REMAINING_TIME_DOMAIN = "";
    public static String OAS_DOMAIN = "";
    public static String ROBOT_INFO = "";
    public static long DRAW_MESSAGE_TIME = 10L;
    /*侧滑菜单“连接公众号”ID*/
    public static long PUBLIC_NUMBER = 4021003412L;
    public static String PUBLIC_NUMBER_PREFIX = "";
    public static  String PUBLIC_NUMBER_POSTFIX = "@nfas01azx.pa.rcs1.carrier.example";
    public static String GROUP_URI_PREFIX = "sip:1252000199";
    public static String GROUP_IDENTITY = "@bfas1axm.gc.rcs2.carrier.example";
    public static String MEMBER_IDENTITY = "@bj.ims.mnc000.mcc460.3gppnetwork.org";
    public static String GROUP_PUBLIC_SIP_IDENTITY = "/public-group/global/group:/index.xml";
    public static String HTTP_EXTENSIONS_PROXY_DOMAIN = "";
    /**
     * 0 导航失败，1 启动导航成功，2 认证凭证获取成功，3 注册成功，4 第一次同步成功，5 。。。
     */
    public static int loading_process = 0;
    public static boolean isUpdate = false;//检查升级标志，防止重复启动升级。
    /**
     * Defaults to MAIN; as a plain static field, a change is seen by every reader in the process.
     */
    public static RFSdkType sdkType = RFSdkType.MAIN;
    public static String epidType = "APP";//注册监测epidType
    public static String UUID = ""; //导航使用的uuid
    public static String APPKEY = "YOUR_APP_KEY";     //业务appkey
    //预打开的公众号是否存在
    public static Boolean isPubFontRunning = false;

    /**
     * Returns the DOMAIN_ENCRYPT entry at ENV_INDEX; both entries are equal, so the result is
     * messenger.example for either 0 or 1.
     */
    public static String getDomainString() {
        return DOMAIN_ENCRYPT[ENV_INDEX];
    }

    public static String getNavUrl() {
        return NAV_URL[ENV_INDEX] + "getnetsystemconfig.aspx";
    }
}
