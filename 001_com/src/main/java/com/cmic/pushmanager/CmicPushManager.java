/*
 * Picks one vendor push channel for the device, registers the app with it, and routes registration
 * ids and notification clicks back to the app. init stores the application context and a
 * PushCallback, and registerPush must come after it. registerPush tries OPPO, then Huawei, then
 * Xiaomi, falls back to vivo, and records the chosen channel in currentPushType. The vendor SDK
 * callbacks here and in the message receivers report ids through notifyRegistered and open
 * messageActivity through startMessageActivity. unregisterPush undoes whichever channel
 * currentPushType names and lets registerPush run again. All state is static, so one configuration
 * is shared by the whole process.
 */
package com.cmic.pushmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ProcessUtil;
import com.cmic.common.tool.data.android.PreferenceUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Map;

public class CmicPushManager {

    /**
     * Application context taken from init; registerPush, unregisterPush and subscribeTopic do
     * nothing while it is null.
     */
    private static Context appContext;
    private static PushCallback pushCallback;
    /**
     * Keeps registerPush from running twice; set after any registration attempt and cleared only
     * by unregisterPush.
     */
    private static boolean initialized;
    /**
     * SELF means no vendor channel was chosen. It stays SELF until a register step succeeds, and
     * the vivo listener sets it back to SELF on a non-zero state.
     */
    private static PushType currentPushType = PushType.SELF;
    /**
     * Shared by registerVivo and subscribeTopic; unregisterVivo turns push off only when one of
     * them has filled it.
     */
    private static IPushActionListener vivoActionListener;
    /**
     * Activity opened when a notification is clicked; while it is null, clicks open nothing.
     */
    public static Class messageActivity;
    /**
     * Passed unchanged to MiPushClient.registerPush, so these must be assigned before
     * registerPush.
     */
    public static String xiaomiAppId = "";
    public static String xiaomiAppKey = "";
    /**
     * registerOppo skips the OPPO channel while either of these still equals the empty string it
     * starts with.
     */
    public static String oppoAppKey = "";
    public static String oppoAppSecret = "";

    public static PushType getPushType(){
        return currentPushType;
    }

    /**
     * Copies each map entry into a string extra. A null map gives null, so the caller adds no
     * extras, while an empty map gives an empty Bundle.
     */
    private static Bundle toBundle(Map<String, String> data) {
        if (data != null) {
            Bundle bundle = new Bundle();
            for (String key : data.keySet()) {
                bundle.putString(key, data.get(key));
            }
            return bundle;
        } else {
            return null;
        }
    }

    /**
     * Single path for every channel's registration id: the OPPO and Huawei register code here
     * calls it, as do the vivo and Xiaomi receivers. On the Huawei path it runs inside the
     * Runnable given to ThreadUtil.execute, so the callback runs on whatever thread that uses.
     */
    public static void notifyRegistered(String regID, PushType type){
        if(pushCallback != null){
            pushCallback.onRegistered(regID, type);
        }
    }

    public static void startMessageActivity(Context context, Map<String, String> data){
        if(context == null || messageActivity == null){
            return;
        }

        Intent intent = new Intent(context, messageActivity);
        Bundle extras = CmicPushManager.toBundle(data);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Required because the receivers pass a context that may not be an Activity, and Android
        // needs a new task to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 初始化推送
     */
    public static void init(Context context, PushCallback callback){
        // A null context is ignored, leaving any earlier callback and context in place.
        if(context == null){
            return;
        }

        pushCallback = callback;
        // The application context is kept rather than the one given, so the static field never
        // holds on to an Activity.
        appContext = context.getApplicationContext();

    }

    /**
     * 注册推送
     */
    public static void registerPush(){

        if(appContext == null){
            return;
        }

        // Channels are tried in a fixed order and the first that reports support wins. Here
        // onResult(true) only means the channel was accepted; the id arrives later through
        // notifyRegistered.
        if(!initialized) {

            LogsUtil.v("推送","推送1");
            // Requested before any device check, so it happens on every device on the first
            // registerPush.
            HeytapPushManager.requestNotificationPermission();
            LogsUtil.v("推送","推送2");

            if (registerOppo(appContext)) {
                LogsUtil.v("推送", "支持OPPO推送");
                currentPushType = PushType.OPPO;
                if (pushCallback != null) {
                    pushCallback.onResult(true);
                }
            } else {
                LogsUtil.v("推送", "不支持OPPO推送");

                if(registerHuawei(appContext)) {
                    LogsUtil.v("推送", "支持华为推送");
                    currentPushType = PushType.HUAWEI;
                    if (pushCallback != null) {
                        pushCallback.onResult(true);
                    }
                } else {
                    LogsUtil.v("推送", "不支持华为推送");

                    if (registerXiaomi(appContext)) {
                        LogsUtil.v("推送", "支持小米推送");
                        currentPushType = PushType.XIAOMI;
                        if (pushCallback != null) {
                            pushCallback.onResult(true);
                        }
                    } else {
                        LogsUtil.v("推送", "不支持小米推送");

                        // Last resort, and its outcome is not known here: the vivo listener later
                        // sets currentPushType and calls onResult with true or false.
                        registerVivo(appContext, pushCallback);
                    }
                }
            }

            // Set even when every channel declined, so a second call does nothing until
            // unregisterPush.
            initialized = true;
        }
    }

    public static void unregisterPush() {
        if(appContext == null){
            return;
        }

        // SELF has no case, so with no channel chosen only the initialized flag is reset.
        // currentPushType itself keeps its value in every case.
        switch (currentPushType) {
            case OPPO: {
                unregisterOppo();
                break;
            }
            case VIVO: {
                unregisterVivo(appContext);
                break;
            }
            case HUAWEI: {
                unregisterHuawei(appContext);
                break;
            }
            case XIAOMI: {
                unregisterXiaomi(appContext);
                break;
            }
        }

        initialized = false;
    }

    private static boolean registerOppo(Context context) {
        if ("".equals(oppoAppKey) || "".equals(oppoAppSecret) || context == null) {
            return false;
        }

        // Runs before the device check, so the SDK is initialised even when this method then
        // returns false.
        HeytapPushManager.init(context,true);

        if(RomUtil.isOnePlusOrOppoSupported()){
            if(HeytapPushManager.isSupportPush()){
                LogsUtil.v("OPPO推送","开始注册");

                // True is returned as soon as the request is issued. The id only arrives later in
                // onRegister and is forwarded with notifyRegistered; the other callbacks just log.
                HeytapPushManager.register(context, oppoAppKey, oppoAppSecret, new ICallBackResultService() {
                    @Override
                    public void onRegister(int i, String s) {
                        LogsUtil.v("OPPO推送","成功注册:" + i + "," + s);
                        notifyRegistered(s, PushType.OPPO);
                    }
                    @Override
                    public void onUnRegister(int i) {
                        LogsUtil.v("OPPO推送","注销:"+ i);
                    }
                    @Override
                    public void onSetPushTime(int i, String s) {
                        LogsUtil.v("OPPO推送","设置推送时间:"+ i + "," + s);
                    }
                    @Override
                    public void onGetPushStatus(int i, int i2) {
                        LogsUtil.v("OPPO推送","获取推送状态:"+ i + "," + i2);
                    }
                    @Override
                    public void onGetNotificationStatus(int i, int i2) {
                        LogsUtil.v("OPPO推送","获取通知状态:"+ i + "," + i2);
                    }
                });
                return true;
            } else {
                LogsUtil.v("OPPO推送","开启失败");
                return false;
            }
        } else {
            return false;
        }
    }

    private static void unregisterOppo(){
        HeytapPushManager.unRegister();
    }

    private static void registerVivo(final Context context, final PushCallback callback){

        if(context == null){
            return;
        }

        // 开启入口
        PushClient.getInstance(context).initialize();

        // Fires after turnOnPush completes. State 0 selects VIVO and reports true; any other state
        // resets the type to SELF and reports false.
        vivoActionListener = new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {

                String regid = PushClient.getInstance(context).getRegId();
                String text = (state == 0 ? "成功开启" : "开启失败") + ", regid: " + regid;

                LogsUtil.v("维沃推送", "状态改变:" + text);
                LogsUtil.v("维沃推送", "状态码:" + state);

                currentPushType = state == 0 ? PushType.VIVO : PushType.SELF;

                if(callback != null){
                    callback.onResult(state == 0);
                }
            }
        };

        PushClient.getInstance(context).turnOnPush(vivoActionListener);
    }

    /**
     * Topics go through the vivo client whatever currentPushType is, with a log-only listener that
     * neither changes the push type nor calls back.
     */
    public static void subscribeTopic(final String topic){
        if(appContext != null){
            // Filled only if registerVivo has not already set it, and this version only logs.
            // Leaving it non-null means a later unregisterVivo will call turnOffPush.
            if(vivoActionListener == null){
                vivoActionListener = new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        String regid = PushClient.getInstance(appContext).getRegId();
                        String text = (state == 0 ? "成功开启" : "开启失败") + ", regid: " + regid;

                        LogsUtil.v("维沃推送", "状态改变:" + text);
                        LogsUtil.v("维沃推送", "状态码:" + state);
                    }
                };
            }

            PushClient.getInstance(appContext).setTopic(topic, newVivoLogListener());
        }
    }

    /**
     * The shared field is not cleared afterwards, so a later call turns push off again.
     */
    private static void unregisterVivo(Context context){
        if(vivoActionListener != null){
            PushClient.getInstance(context).turnOffPush(newVivoLogListener());
        }
    }

    /**
     * Returns a fresh log-only listener on each call; topic and turn-off results use it.
     */
    private static IPushActionListener newVivoLogListener() {
        return new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                LogsUtil.v("维沃推送", "状态码:" + state);
            }
        };
    }

    private static boolean registerXiaomi(Context context){
        // On MIUI this returns true even outside the main process, where nothing is registered.
        // The chain therefore stops at Xiaomi in every process on such a device.
        if(RomUtil.isMiui()){
            boolean mainProcess = ProcessUtil.isMainProcess();//主进程

            //只在主进程中初始化小米推送。参数依次为：context, AppId, AppKey
            if (mainProcess) {
                // A non-empty id, stored by XIAOMIMessageReceiver after an earlier successful
                // registration, means only enablePush is needed; otherwise a full registration
                // starts.
                String rid = PreferenceUtil.getString("XIAOMIPushRegId", "");
                if ("".equals(rid)) {
                    MiPushClient.registerPush(context, xiaomiAppId, xiaomiAppKey);
                } else {
                    MiPushClient.enablePush(context);
                }
            }
            return true;
        } else {
            LogsUtil.v("XIAOMI推送", "开启失败");
            return false;
        }
    }

    private static void unregisterXiaomi(Context context){
        // A stored id leads to disablePush, which leaves the id in place, so the next
        // registerXiaomi takes the enablePush path. With no stored id the registration is undone
        // instead.
        if(!"".equals(PreferenceUtil.getString("XIAOMIPushRegId", ""))){
            MiPushClient.disablePush(context);
        } else {
            MiPushClient.unregisterPush(context);
        }
    }

    private static boolean registerHuawei(Context context)
    {
        // Only checks that the HMS package is installed and returns true at once, fetching the
        // token in the background. A failed token fetch is logged but does not fall through to
        // Xiaomi or vivo.
        if(RomUtil.isHuaweiInstalled(context)) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 读取 APP_ID
                        String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                        LogsUtil.v("华为推送", "appid：" + appId);
                        // The token is requested for the app id read above, and when it comes back
                        // it is passed on as the registration id.
                        String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                        LogsUtil.v("华为推送", "获取token：" + token);
                        notifyRegistered(token, PushType.HUAWEI);
                    } catch (ApiException e) {
                        e.printStackTrace();
                        LogsUtil.e("华为推送", "get token failed, " + e);
                    }
                }
            });

            return true;
        } else {
            LogsUtil.v("华为推送", "开启失败");
            return false;
        }
    }

    /**
     * Runs as a ThreadUtil task like registration, reading the same config key; a deleteToken
     * failure is only logged.
     */
    private static void unregisterHuawei(final Context context){
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
                } catch(ApiException e) {
                    e.printStackTrace();
                    LogsUtil.e("华为推送", "unregister token failed, " + e);
                }
            }
        });
    }

    /**
     * SELF is both the starting value and the vivo fallback when push could not be turned on.
     */
    public enum PushType {
        OPPO, VIVO, HUAWEI, XIAOMI, SELF
    }

    /**
     * onResult reports whether a channel was accepted; onRegistered carries the vendor id and the
     * channel that produced it.
     */
    public interface PushCallback {
        void onResult(boolean resultCode);
        void onRegistered(String rid, PushType type);
    }
}
