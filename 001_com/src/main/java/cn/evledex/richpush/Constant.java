/*
 * Holds the push SDK's shared constants: channel tags, intent action strings, storage keys,
 * message type codes and error codes. Four names (DAEMON_RECEIVER, RICH_PUSH_RECEIVER,
 * ENTER_RECEIVER, TEST_UI_RECEIVER) are built from the host app's package name through
 * getPackageName. Because they are static finals, they are computed once, when the class is first
 * initialized. If RichPushManager has no application at that moment, they keep only their suffix,
 * e.g. ".DaemonService", for the rest of the process.
 */
package cn.evledex.richpush;

import android.text.TextUtils;

/**
 * sdk常亮
 *
 */
public class Constant {
    // xm--小米 hw--华为 ym--友盟 oppo、vivo、mz
    public static final String CHANNEL_VIVO = "vivo";
    /**
     * Its value is a lookup key, so the exact spelling matters to anything already stored under
     * it.
     */
    public static final String KEY_IMEI = "stroe_imei";
    // ddpush消息通道
    public static final String CHANNEL_DDPUSH = "ddpush";
    // pull消息通道
    public static final String CHANNEL_PULL = "pull";
    public static final String UMENG_KEY = "umengKey";
    public static final String UMENG_SECRET = "umengSecret";
    public static final String UMENG_CHANNEL = "umengChannel";
    // PUSH_SDK_VERSION
    public static final String RICH_PUSH_SDK_VERSION = "RICH_PUSH_SDK_VERSION";
    /**
     * For an app whose package is com.example.app this is "com.example.app.DaemonService"; without
     * an application it is ".DaemonService".
     */
    public static final String DAEMON_RECEIVER = getPackageName() + ".DaemonService";

    public static final String HUAWEI_RELAY = "cn.evledex.intent.action.HUAWEI_RELAY";
    public static final String XIAOMI_KEY = "xiaomiKey";

    public static final String HUAWEI_RELAY_SEND = "cn.evledex.intent.action.HUAWEI_RELAY_SEND";
    public static final String XIAOMI_ID = "xiaomiId";

    public static final String RICH_PUSH_RECEIVER = getPackageName()+".RichPush";
    public static final String ENTER_RECEIVER = getPackageName()+".EnterSerivce";

    public static final String DISTRIBUTE_ACTIVITY_ACTION = "cn.evledex.push.ENTER_ACTIVITY_ACTION";

    /**
     * The three test types are distinct small integers (1, 2, 3), so they can be compared
     * directly.
     */
    public static final int TEST_TYPE_SERVICE_APPS = 1;
    public static final int TEST_TYPE_CUR_APPS = 2;
    
    public static final int TEST_TYPE_LOCAL_APPS = 3;

    /**
     * 小米消息通道
     */
    public static final String CHANNEL_XIAOMI = "xm";

    /**
     * A separate tag from CHANNEL_XIAOMI ("xm"); ClickResultActivity labels Xiaomi clicks with
     * "xm", not with this one.
     */
    public static final String CHANNEL_XIAOMI_PASSTHROUGH = "tcxm";

    /**
     * 华为消息通道
     */
    public static final String CHANNEL_HUAWEI = "hw";

    /**
     * 魅族消息通道
     */
    public static final String CHANNEL_MEIZU = "mz";

    /*友盟消息通道*/
    public static final String CHANNEL_UMENG = "ym";
    /**
     * ClickResultActivity sets channel to this, "vivo", "xm" or "hw". The value goes to uploadClick
     * and is stored in the click list, so changing one alters what gets reported and stored.
     */
    public static final String CHANNEL_OPPO = "oppo";
    public static final String ENTER_SERVICE_ACTION = "cn.evledex.push.ENTER_SERVICE_ACTION";
    public static final String SHARE_SERVCIE_ACTION = "cn.evledex.push.SHARE_SERVICE_ACTION";
    /**
     * These share codes are strings, not ints, so they must be compared with equals.
     */
    public static final String SHARE_CHANNEL_SERVICE = "1";
    public static final String SHARE_CHANNEL_LOST = "2";
    public static final String SHARE_CHANNEL_BIND_FAIL = "3";
    /*oppo*/
    public static final String OPPO_KEY = "oppoKey";
    public static final String OPPO_SECRET = "oppoSecret";
    /*友盟 xiaomi 通道分发使用*/
    public static final String UMENG_RELAY = "cn.evledex.intent.action.UMENG_RELAY";
    public static final String UMENG_RELAY_SEND = "cn.evledex.intent.action.UMENG_RELAY_SEND";
    public static final String XIAOMI_RELAY = "cn.evledex.intent.action.XIAOMI_RELAY";
    public static final String XIAOMI_RELAY_SEND = "cn.evledex.intent.action.XIAOMI_RELAY_SEND";
    public static final String OPPO_RELAY_SEND = "cn.evledex.intent.action.OPPO_RELAY_SEND";
    public static final String VIVO_RELAY_SEND = "cn.evledex.intent.action.VIVO_RELAY_SEND";

    public static final String START_ENTER_BY_DAEMON = "startEnterByDaemon";
    public static final String TEST_ENTER = "testEnter";
    public static final String TEST_UI_RECEIVER = getPackageName()+".ui";
    public static final String TEST_ERR = "testERrr";
    /**
     * Message type codes fall in the 1000, 2000 and 3000 ranges, and no two TYPE_ constants share
     * a value.
     */
    public static final int TYPE_REGISTER_RESET = 1005;
    public static final int TYPE_REGISTER = 1004;
    public static final int TYPE_MSG = 1001;
    public static final int TYPE_REGISTER_ERR = 1002;
    public static final int TYPE_PUSHWAY = 1006;
    public static final int TYPE_CUR_APPS = 3002;
    public static final int TYPE_SERVICE_APPS = 3001;
    public static final int TYPE_DDPUSH_INIT = 2001;
    public static final int TYPE_TEST_AWAKE_SERVICE = 2002;
    /**
     * Error codes occupy 30001 to 30013 plus 40001, each used once, so no two failures share a
     * code.
     */
    public static final int ERR_SERVICE = 40001;
    /*ddpush init error*/
    public static final int ERR_DDPUSH_INIT = 30009;
    /*网络错误*/
    public static final int ERR_NETWORK = 30001;
    public static final int RPC_MSG = 11;
    public static final String RECEIVER_TYPE = "type";
    public static final String RECEIVER_DATA = "data";
    public static final int TYPE_REPEAT_MSG = 3003;
    public static final int ERR_JSON = 30002;
    public static final int ERR_AES = 30003;
    public static final int ERR_EMPTY = 30004;
    public static final String RICH_PUSH_APP_ID = "richPushAppId";
    public static final String RICH_PUSH_APP_KEY = "richPushAppKey";
    public static final String RICH_PUSH_APP_SECRET = "richPushAppSecret";
    public static final int TYPE_UI_REGISTER_TOKEN = 3004;
    public static final int ERR_HUAWEI_INIT = 30005;
    public static final int ERR_HUAWEI_STATE = 30006;
    public static final int TYPE_UI_REGISTER_TOKEN_ERR = 3005;
    public static final int ERR_XIAOMI_INIT = 30007;
    public static final int ERR_UMENG_INIT = 30008;
    /**
     * ClickResultActivity keeps its list of up to three recent {msgId, channel} clicks under this
     * key.
     */
    public static final String LAST_CLICK_UPLOAD_FAILED_MSGID = "lastClickUploadFailedMsgId";
    public static final String LAST_RECEIPT_UPLOAD_FAILED_MSGID = "lastRECEIPTUploadFailedMsgId";
    // 拉取token错误
    public static final int ERR_PULL_TOKEN = 30010;
    public static final int ERR_LOAD_IMAGE = 30011;
    public static final int ERR_OPPO_INIT = 30012;
    public static final int ERR_VIVO_INIT = 30013;
    public static final String IS_GRANT = "submitPolicyGrant";

    /**
     * Returns the host app's package name, or "" when RichPushManager has no application, when the
     * name is empty, or when any exception is thrown along the way. The application is fetched up
     * to three times, once for each check and once for the return.
     */
    public static String getPackageName() {
        try {
            if (RichPushManager.getInstance().getApplication() != null &&
                    !TextUtils.isEmpty(RichPushManager.getInstance().getApplication().getPackageName())) {
                return RichPushManager.getInstance().getApplication().getPackageName();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
