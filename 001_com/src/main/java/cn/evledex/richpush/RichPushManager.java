/*
 * Singleton that registers the device with one or more vendor push channels, tracks their tokens,
 * and turns incoming push messages into notifications or hands them to another package.
 * initialize2 must run first: it stores the static application, hooks activity lifecycle callbacks
 * and, in the main process, registers MainReceiver. init then stores the config and starts
 * EnterService. A TYPE_PUSHWAY broadcast leads through onEventPushWay and handlePushWays to
 * registerPushWay for each channel; vendor callbacks broadcast TYPE_REGISTER back to MainReceiver,
 * which calls onEventRegister to store and upload the token. Messages flow TYPE_MSG → logo
 * download → onEventMsg → small and big picture downloads → showNotification, with state shared
 * through ContentProviderHelp string keys, static fields and the three bitmap fields.
 */
package cn.evledex.richpush;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.evledex.richpush.util.DeviceUtils2;
import cn.evledex.richpush.util.CipherFactory;
import cn.evledex.richpush.util.HttpHelper;
import cn.evledex.richpush.util.MessageCodec;
import cn.evledex.richpush.util.NotificationBuilder;
import cn.evledex.richpush.util.PushApi;
import cn.evledex.richpush.util.PushLog;
import cn.evledex.richpush.util.PushUtils;
import cn.evledex.richpush.util.RichPrefs;
import cn.evledex.richpush.util.RsaUtils;
import cn.evledex.richpush.contentprovider.ContentProviderHelp;
import cn.evledex.richpush.meizu.MeizuPushHelper;
import cn.evledex.richpush.model.AppEntity;
import cn.evledex.richpush.model.MsgEvent;
import cn.evledex.richpush.model.PushWayEvent;
import cn.evledex.richpush.model.RegisterErrEvent;
import cn.evledex.richpush.model.RegisterEvent;
import cn.evledex.richpush.umeng.PushInitializerFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.push.HmsMessaging;
import com.umeng.message.entity.UMessage;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.water.richprocess.CLogUtil;
import com.water.richprocess.FunctionUtils;
import com.water.richprocess.RichApplication;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RichPushSDK主类
 */
public class RichPushManager {
    /**
     * Messages whose channel equals this value are never shown locally; onEventMsg asks PushApi
     * for the message detail and stops.
     */
    public static String DETAIL_CHANNEL = "detail";
    /**
     * Starts as "xm_lost" and is replaced with "xm" or "tcxm" by registerPushWay when either of
     * those ways is listed.
     */
    public static String xiaomiChannel = "xm_lost";
    public static String LOG_TAG = "RichPush";
    /**
     * Provider key holding the next notification id; showNotification reads it with default "789"
     * and writes back id + 1 after each post.
     */
    public static String NOTIFICATION_ID_KEY = "notificationId";
    public static int baseNotificationId = 789;
    /**
     * Incremented in onActivityResumed and decremented in onActivityPaused, so it counts resumed
     * activities in this process.
     */
    public static int activeActivityCount = 0;
    /**
     * 0 makes the vendor callbacks relay tokens and messages to Constant.getPackageName(); 1 makes
     * registerPushWay replay stored tokens instead of calling vendor SDKs, and makes
     * onEventRegister filter "ddpush" tokens against the stored push ways.
     */
    public static int receiverMode = 0;
    private static boolean pushEnabled = true;
    /**
     * Set by init; registerXiaomi reads the "xiaomiId" and "xiaomiKey" entries from it.
     */
    public static JSONObject pushConfig = null;
    public static RichPushListener listener = null;
    public static RichPushManager instance;
    /**
     * Set once by initialize2 and dereferenced by almost every method, so initialize2 has to run
     * before any registration or message handling.
     */
    private static Application application;
    private static boolean showNotifications = true;

    public String sdkVersion;
    private MainReceiver mainReceiver;
    private final int maxRetryCount = 10;
    private int retryCount = 0;
    private Handler handler;
    private int startFailCount;
    private int startRetryCount;

    /**
     * The three bitmaps are instance fields, not per message: the download chain fills them one
     * after another and showNotification reads whatever values they hold when its runnable runs.
     */
    private Bitmap logoBitmap;
    private Bitmap smallPicture;
    private Bitmap bigPicture;
    private NetworkStatusReceiver networkReceiver;

    public boolean selfStarted; //是否自己启动保活

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the first
     * getInstance call must happen on a thread with a Looper, normally the main thread; all posts
     * below then run there.
     */
    public RichPushManager() {
        sdkVersion = "3.0";
        mainReceiver = new MainReceiver();
        handler = new Handler();
        startFailCount = 0;
        startRetryCount = 0;
        logoBitmap = null;
        smallPicture = null;
        bigPicture = null;
        selfStarted = false;
    }

    /**
     * Lazily creates the instance on first call, without any locking.
     */
    public static RichPushManager getInstance() {
        if (instance == null) {
            instance = new RichPushManager();
        }
        return instance;
    }

    /**
     * AES加密的token
     *
     * @return
     */
    public String getRichToken() {
        // Concatenates the device IMEI and the app id (the same string getRichKey returns) and
        // encrypts it with the "AES" cipher from CipherFactory; any exception, including one from
        // IMEI lookup, yields "".
        try {
            String token = PushUtils.getImei(application) + PushUtils.getAppId();
            CLogUtil.D(LOG_TAG, "getRichToken：-------->  getRichToken:" + token);
            return CipherFactory.getCipher("AES").encrypt(token);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isShowNotifications() {
        return showNotifications;
    }

    /**
     * Plaintext form of the value getRichToken encrypts.
     */
    public String getRichKey() {
        return PushUtils.getImei(application) + PushUtils.getAppId();
    }

    /**
     * Decides whether attachPushContext starts the daemon: a provider flag "isChannel" of "true"
     * wins; otherwise MIUI or Huawei-protected devices get false; otherwise the result of
     * hasAppInstalled. Any exception falls back to false.
     */
    private boolean shouldRegister(Context context) {
        boolean shouldRegister = false;
        try {
            boolean isChannel = Boolean.parseBoolean(ContentProviderHelp.getStringProvider(context, "isChannel", "false"));
            if (isChannel) {
                CLogUtil.D(LOG_TAG, "是否为主通道为true");
                return true;
            }

            // True on MIUI or on Huawei-protected devices; in that case the daemon is not started.
            boolean isNotXmHw = DeviceUtils2.isMiui() || DeviceUtils2.isHuaweiProtected(context);
            if (isNotXmHw) {
                CLogUtil.D(LOG_TAG, "非华为小米手机");
                return false;
            }

            boolean hasAppInstalled = hasAppInstalled(context);
            if (hasAppInstalled) {
                CLogUtil.D(LOG_TAG, "当前就安装了当前一个应用");
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return shouldRegister;
    }

    private boolean hasAppInstalled(Context context) {
        Map<String, List<Integer>> existedPkgAndSignature = new HashMap<String, List<Integer>>();
        return true;
    }

    /**
     * Posts the work onto the handler so notification building runs on the handler's thread.
     * Example: with "789" stored, the notification is posted as id 789 and "790" is stored, so the
     * next message does not replace it. A non-numeric stored value throws inside the runnable, is
     * caught, and nothing is shown.
     */
    private void showNotification(final MsgEvent msgEvent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    CLogUtil.D(LOG_TAG, "notifyShow");
                    Notification n = NotificationBuilder.getInstance().build(msgEvent, logoBitmap, smallPicture, bigPicture);

                    NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The id lives in the content provider, not in a field, so the counter
                    // survives restarts and is shared by every process that uses the provider.
                    String notificationIdStr = ContentProviderHelp.getStringProvider(application, NOTIFICATION_ID_KEY, "789");
                    int notificationIdInt = Integer.parseInt(notificationIdStr);
                    CLogUtil.D("notificationIdInt-->" + notificationIdInt);
                    manager.notify(notificationIdInt, n);
                    ContentProviderHelp.setStringProvider(application, NOTIFICATION_ID_KEY, (notificationIdInt + 1) + "");
                    CLogUtil.D("展示成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 通道注册
     */
    private void registerPushWay(String registWay) {
        // Null or empty ways are ignored; xiaomiChannel is recorded before the mode check so it is
        // set in receiver mode too.
        Log.e("ravi", "registWay---->>>>>" + registWay);
        if (TextUtils.isEmpty(registWay)) {
            return;
        }

        if ("xm".equals(registWay)) {
            xiaomiChannel = "xm";
        } else if ("tcxm".equals(registWay)) {
            xiaomiChannel = "tcxm";
        }

        // Receiver mode: no vendor SDK is called here; the token stored under the way's own name
        // (written by onEventRegister) is replayed as a register event. "ddpush" and "oppo" skip
        // this branch and take the normal path below, where "oppo" registers directly and "ddpush"
        // matches nothing.
        if (receiverMode == 1 && (!registWay.equals("ddpush") && !registWay.equals("oppo"))) {
            // 接受者模式，且通道不是ddpush也不是oppo
            String token = ContentProviderHelp.getStringProvider(application, registWay, "");
            CLogUtil.D(LOG_TAG, "当前模式为接受者模式，获取的通道" + registWay + " token为-->" + token);
            Log.e("ravi", "当前模式为接受者模式，获取的通道" + registWay + " token为-->" + token);
            // An empty stored token means no event is raised for that way.
            if (!TextUtils.isEmpty(token)) {
                // A token stored under "xm_lost" is reported twice, once as "xm" and once as
                // "tcxm".
                if ("xm_lost".equals(registWay)) {
                    //模拟小米的注册方式
                    RegisterEvent registerEvent = new RegisterEvent();
                    registerEvent.setChannel("xm");
                    registerEvent.setToken(token);
                    RichPushManager.getInstance().onEventRegister(registerEvent);

                    RegisterEvent registerEvent2 = new RegisterEvent();
                    registerEvent2.setChannel("tcxm");
                    registerEvent2.setToken(token);
                    RichPushManager.getInstance().onEventRegister(registerEvent2);
                } else {
                    RegisterEvent registerEvent = new RegisterEvent();
                    registerEvent.setChannel(registWay);
                    registerEvent.setToken(token);
                    RichPushManager.getInstance().onEventRegister(registerEvent);
                }
            }
        } else {
            // For one specific host package, and only when PushLog.enabled is false, the Xiaomi
            // ways on MIUI and "hw" on Huawei-protected devices are not registered.
            if (application.getPackageName().equals("com.example.businesshall")) {
                if (!PushLog.enabled) {
                    if (DeviceUtils2.isMiui() && registWay.equals("xm")
                            || DeviceUtils2.isMiui() && registWay.equals("tcxm")
                            || DeviceUtils2.isHuaweiProtected(application) && registWay.equals("hw")) {
                        return;
                    }
                }
            }

            // Vendor dispatch; any other way string, including "ddpush" and "xm_lost", reaches no
            // branch and nothing happens.
            if ("xm".equals(registWay)) {
                xiaomiChannel = "xm";
                registerXiaomi();
            } else if ("tcxm".equals(registWay)) {
                xiaomiChannel = "tcxm";
                registerXiaomi();
            } else if ("hw".equals(registWay)) {
                registerHuawei();
            } else if ("ym".equals(registWay)) {
                registerUmeng();
            } else if ("oppo".equals(registWay)) {
                Log.e("ravi", "oppo---->>>>消息");
                registerOppo();
            } else if ("vivo".equals(registWay)) {
                registerVivo();
            } else if ("mz".equals(registWay)) {
                registerMeizu();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void registerXiaomi() {
        try {
            CLogUtil.D("rigxiaomi");
            // The configuration check only logs; execution continues, and any exception from the
            // lines below is caught and logged.
            if (pushConfig == null || TextUtils.isEmpty(pushConfig.optString("xiaomiId")) || TextUtils.isEmpty(pushConfig.optString("xiaomiKey"))) {
                CLogUtil.D("小米配置文件未配置");
            }

            // The first call registers a NetworkStatusReceiver on the application context for
            // screen on, user present and connectivity changes.
            if (networkReceiver == null) {
                networkReceiver = new NetworkStatusReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.SCREEN_ON");
                intentFilter.addAction("android.intent.action.USER_PRESENT");
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                application.registerReceiver(networkReceiver, intentFilter);
            }

            // Registers with the id and key from pushConfig, then sets the device IMEI as the
            // alias so the server can address this device by its id.
            MiPushClient.registerPush(application, pushConfig.optString("xiaomiId"), pushConfig.optString("xiaomiKey"));
            String alias = PushUtils.getImei(application);
            CLogUtil.D(LOG_TAG, "deviceId:" + alias);
            MiPushClient.setAlias(application, alias, null);
        } catch (Exception e) {
            CLogUtil.D("gradrigxiaomi_Exception-->" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only turns on HMS auto-init; the token is delivered through HMS callbacks rather than
     * returned here.
     */
    private void registerHuawei() {
        CLogUtil.D("righuawei");
        HmsMessaging.getInstance(application).setAutoInitEnabled(true);
    }

    /**
     * Delegates to the initializer returned by PushInitializerFactory; called from init,
     * registerUmeng and, in receiver mode 0, from "channel" processes in initialize2.
     */
    public void initPushService(Context context) {
        PushInitializerFactory.getInitializer().initPush(context);
    }

    /**
     * Runs only in the main process, where the process name equals the package name; the init is
     * posted to the handler and the process is checked again inside the runnable before
     * initPushService runs.
     */
    public void registerUmeng() {
        try {
            String processName = FunctionUtils.getProcessName(application);

            if (processName.equals(application.getPackageName())) {
                handler.post(new Runnable() {
                    public void run() {
                        String processName = FunctionUtils.getProcessName(application);
                        if (processName.equals(application.getPackageName())) {
                            initPushService(application);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions, for example from process name lookup, are logged and registration is
            // skipped.
            e.printStackTrace();
        }
    }

    /**
     * Importance 3 equals NotificationManager.IMPORTANCE_DEFAULT; init calls this only on API 26
     * and above.
     */
    private void createDefaultChannel() {
        String msgChangeId = "msgChangel";
        String msgChangeName = "通知消息";
        int msgChangeImportance = 3;
        createChannel(msgChangeId, msgChangeName, msgChangeImportance);
    }

    /**
     * NotificationChannel exists from API 26, so callers must guard on the SDK level as init does.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String id, String name, int importance) {
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        ((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
    }

    /**
     * Meizu registration is done only in the main process; other processes log and return.
     */
    public void registerMeizu() {
        CLogUtil.D("RegisterStatus", "rigMeizu");
        if (!FunctionUtils.getProcessName(application).equals(application.getPackageName())) {
            CLogUtil.D("RegisterStatus", "非主线程停止----->>>>>>");
            return;
        }

        CLogUtil.D("RegisterStatus", "开始注册魅族平台----->>>>>>");
        MeizuPushHelper.getInstance().registerApp(application);
    }

    /**
     * Returns early when the device does not support vivo push or when not in the main process;
     * turnOnPush reports back through the listener, where state 0 means success.
     */
    public void registerVivo() {
        PushClient pushClient = PushClient.getInstance(application);
        if (!pushClient.isSupport()) {
            CLogUtil.D(LOG_TAG, "这台手机不支持vivo推送");
            return;
        }

        String processName = FunctionUtils.getProcessName(application);
        if (!processName.equals(application.getPackageName())) {
            return;
        }
        try {
            PushClient.getInstance(application).initialize();
            PushClient.getInstance(application).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // On success with a regId the token is broadcast to MainReceiver as
                    // TYPE_REGISTER and, in mode 0, relayed to Constant.getPackageName(); an empty
                    // regId or a non-zero state both produce TYPE_REGISTER_ERR with code 30013.
                    if (state == 0) {
                        CLogUtil.D(LOG_TAG, "vivo 推送打开成功");
                        //打开PUSH成功时，获取RegID。
                        String regId = PushClient.getInstance(application).getRegId();
                        if (!TextUtils.isEmpty(regId)) {
                            CLogUtil.D(LOG_TAG, "vivo 推送regId获取成功---" + regId);
                            RegisterEvent registerEvent = new RegisterEvent();
                            registerEvent.setChannel("vivo");
                            registerEvent.setToken(regId);
                            try {
                                // The event reaches onEventRegister only through MainReceiver,
                                // which initialize2 registers for this action in the main process;
                                // MessageCodec.encode here must match the decode in MainReceiver.
                                Intent intent = new Intent(Constant.RICH_PUSH_RECEIVER);
                                intent.setPackage(application.getPackageName());
                                intent.putExtra("type", Constant.TYPE_REGISTER);
                                intent.putExtra("data", MessageCodec.encode(new Gson().toJson(registerEvent)));
                                application.sendBroadcast(intent);
                                CLogUtil.D(LOG_TAG, "vivo 广播发送成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                                CLogUtil.E(e.getMessage());
                            }

                            // The relay carries the raw regId, not the encoded event, under the
                            // extra "token".
                            if (receiverMode == 0) {
                                Intent intent = new Intent();
                                intent.setAction("cn.evledex.intent.action.VIVO_RELAY_SEND");
                                intent.setPackage(Constant.getPackageName());
                                intent.putExtra("type", "token");
                                intent.putExtra("token", regId);
                                if (RichPushManager.getInstance().getApplication() != null) {
                                    RichPushManager.getInstance().getApplication().sendBroadcast(intent);
                                }
                            }
                        } else {
                            CLogUtil.D(LOG_TAG, "vivo 推送regId获取失败");
                            RegisterErrEvent registerErrEvent = new RegisterErrEvent();
                            registerErrEvent.setCode(30013);
                            registerErrEvent.setErr("vivo 推送regId获取失败");
                            try {
                                Intent intent = new Intent(Constant.RICH_PUSH_RECEIVER);
                                intent.setPackage(application.getPackageName());
                                intent.putExtra("type", Constant.TYPE_REGISTER_ERR);
                                intent.putExtra("data", MessageCodec.encode(new Gson().toJson(registerErrEvent)));
                                application.sendBroadcast(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                CLogUtil.E(e.getMessage());
                            }
                        }
                    } else {
                        CLogUtil.D(LOG_TAG, "vivo 推送打开失败");
                        RegisterErrEvent registerErrEvent = new RegisterErrEvent();
                        registerErrEvent.setCode(30013);
                        registerErrEvent.setErr("vivo 推送打开失败");
                        try {
                            Intent intent = new Intent(Constant.RICH_PUSH_RECEIVER);
                            intent.setPackage(application.getPackageName());
                            intent.putExtra("type", Constant.TYPE_REGISTER_ERR);
                            intent.putExtra("data", MessageCodec.encode(new Gson().toJson(registerErrEvent)));
                            application.sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CLogUtil.E(e.getMessage());
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            CLogUtil.E("vivo注册失败  err-->" + e.getMessage());
        }
    }

    /**
     * Same pattern as registerVivo: unsupported device or non-main process returns early, and the
     * result comes back in onRegister.
     */
    public void registerOppo() {
        if (!HeytapPushManager.isSupportPush()) {
            CLogUtil.D(LOG_TAG, "这台手机不支持oppo推送");
            return;
        }

        Log.d("yan", "app-->" + application);
        String processName = FunctionUtils.getProcessName(application);
        if (!processName.equals(application.getPackageName())) {
            return;
        }
        try {
            CLogUtil.D(LOG_TAG, "oppo调用register接口");
            // App key and secret come from PushUtils; the four other callbacks are left empty.
            HeytapPushManager.register(application, PushUtils.getOppoAppKey(), PushUtils.getOppoAppSecret(), new ICallBackResultService() {
                @Override
                public void onRegister(int responseCode, String s) {
                    CLogUtil.D(LOG_TAG, "oppo responseCode-->" + responseCode + "  registerID-->" + s);
                    Log.e("ravi", "oppo responseCode-->" + responseCode + "  registerID-->" + s);
                    // Response code 0 is success; any other code is reported as error 30012 with
                    // the code appended, e.g. 14 gives "oppo通道失败:14".
                    if (responseCode == 0) {
                        Log.e("ravi", "oppo注册成功----->>>>>>>>>>");
                        RegisterEvent registerEvent = new RegisterEvent();
                        registerEvent.setChannel("oppo");
                        registerEvent.setToken(s);
                        try {
                            Intent intent = new Intent(Constant.RICH_PUSH_RECEIVER);
                            intent.setPackage(application.getPackageName());
                            intent.putExtra("type", Constant.TYPE_REGISTER);
                            intent.putExtra("data", MessageCodec.encode(new Gson().toJson(registerEvent)));
                            application.sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (receiverMode == 0) {
                            Intent intent = new Intent();
                            intent.setAction("cn.evledex.intent.action.OPPO_RELAY_SEND");
                            intent.setPackage(Constant.getPackageName());
                            intent.putExtra("type", "token");
                            intent.putExtra("token", s);
                            if (RichPushManager.getInstance().getApplication() != null) {
                                RichPushManager.getInstance().getApplication().sendBroadcast(intent);
                            }
                        }
                    } else {
                        Log.e("ravi", "oppo注册失败----->>>>>>>>>>");
                        RegisterErrEvent registerErrEvent = new RegisterErrEvent();
                        registerErrEvent.setCode(30012);
                        registerErrEvent.setErr("oppo通道失败:" + responseCode);
                        try {
                            Intent intent = new Intent(Constant.RICH_PUSH_RECEIVER);
                            intent.setPackage(application.getPackageName());
                            intent.putExtra("type", Constant.TYPE_REGISTER_ERR);
                            intent.putExtra("data", MessageCodec.encode(new Gson().toJson(registerErrEvent)));
                            application.sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onUnRegister(int i) {

                }

                @Override
                public void onGetPushStatus(int i, int i1) {

                }

                @Override
                public void onSetPushTime(int i, String s) {

                }

                @Override
                public void onGetNotificationStatus(int i, int i1) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CLogUtil.E("oppo注册失败");
            Log.e("ravi", "oppo注册失败----->>>>>>>>>>" + e);
        }
    }

    /**
     * Dispatches events that the vendor callbacks and parseCustomMessage broadcast to
     * Constant.RICH_PUSH_RECEIVER; the int extra "type" defaults to 0, which matches no case
     * unless a constant equals 0.
     */
    private class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CLogUtil.D(LOG_TAG, "MainReceiver");
            if (intent != null) {
                int type = intent.getIntExtra("type", 0);
                CLogUtil.D(LOG_TAG, "MianReveiver type-->" + type);
                String data = intent.getStringExtra("data");
                String msg = "";

                try {
                    // A decode failure is only logged and leaves msg as "", which Gson turns into
                    // null; the register handlers return on a null event.
                    msg = MessageCodec.decode(data);
                    CLogUtil.D("data" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final Gson gson = new Gson();
                switch (type) {
                    case Constant.TYPE_MSG:
                        final MsgEvent msgEvent = gson.fromJson(msg, MsgEvent.class);
                        CLogUtil.D(LOG_TAG, "msgEvent-->" + msgEvent);
                        // The logo (img) is downloaded first; success or failure both continue to
                        // onEventMsg, with logoBitmap null when the download fails or there is no
                        // image.
                        if (!TextUtils.isEmpty(msgEvent.getImg())) {
                            HttpHelper httpHelper = new HttpHelper();
                            httpHelper.downloadImage(msgEvent.getImg(), new RichCallback() {
                                @Override
                                public void onFailed(int code, String msg) {
                                    CLogUtil.D(LOG_TAG, "logo加载失败code" + code + "错误信息msg--->>>" + msg);
                                    logoBitmap = null;
                                    onEventMsg(msgEvent);
                                }

                                @Override
                                public void onSuccess(Bitmap bitmap) {
                                    CLogUtil.D(LOG_TAG, "logo加载成功");
                                    logoBitmap = bitmap;
                                    onEventMsg(msgEvent);
                                }
                            });
                        } else {
                            logoBitmap = null;
                            onEventMsg(msgEvent);
                        }
                        break;
                    case Constant.TYPE_REGISTER:
                        RegisterEvent registerEvent = gson.fromJson(msg, RegisterEvent.class);
                        CLogUtil.D(LOG_TAG, "注册信息收到-->" + registerEvent);
                        onEventRegister(registerEvent);
                        break;
                    case Constant.TYPE_REGISTER_ERR:
                        RegisterErrEvent registerErrEvent = gson.fromJson(msg, RegisterErrEvent.class);
                        onEventRegister(registerErrEvent);
                        break;
                    // Push ways are handled one second later on the handler rather than inside
                    // onReceive.
                    case Constant.TYPE_PUSHWAY:
                        CLogUtil.D("收到了");
                        Log.e("ravi", "收到了---------->>>>>>>>>>>");
                        final PushWayEvent pushWayEvent = new Gson().fromJson(msg, PushWayEvent.class);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onEventPushWay(pushWayEvent);
                            }
                        }, 1000);

                        break;
                }
            }
        }
    }

    /**
     * For messages addressed to another package it only dispatches; otherwise it checks the
     * provider for a duplicate keyed by msgId, account and ext. A new message on ym, ddpush, pull
     * or tcxm starts the picture chain that ends in showNotification; other channels are not
     * displayed here but are still passed to the listener.
     */
    public void onEventMsg(MsgEvent msgEvent) {
        if (msgEvent == null) {
            return;
        }

        try {
            CLogUtil.D(LOG_TAG, "收到消息-->" + msgEvent);
            if (DETAIL_CHANNEL.equals(msgEvent.getChannel())) {
                PushApi.requestMsgDetail(msgEvent.getMsgId(), msgEvent.getPhone());
                CLogUtil.D(LOG_TAG, "请求消息详情");
                return;
            }

            // 有可能消息直接跳转到三方app,也有可能本地处理
            String pkg = msgEvent.getPkg();
            if (!TextUtils.isEmpty(pkg) && !pkg.equals(application.getPackageName())) {
                dispatchMessage(msgEvent);
            } else {
                // Whether this call also records the msgId as seen depends on ContentProviderHelp.
                boolean hasMsgProvider = ContentProviderHelp.queryHasMsgProvider(application, msgEvent.getMsgId(), PushUtils.getAccount(), msgEvent.getExt());
                if (!hasMsgProvider) {
                    CLogUtil.D(LOG_TAG, "消息没重复");
                    if ("ym".equals(msgEvent.getChannel()) || "ddpush".equals(msgEvent.getChannel()) || "pull".equals(msgEvent.getChannel()) || "tcxm".equals(msgEvent.getChannel())) {
                        CLogUtil.D(LOG_TAG, "加载缩略图-->getSmall_picture_url" + msgEvent.getSmall_picture_url());
                        if (!TextUtils.isEmpty(msgEvent.getSmall_picture_url())) {
                            HttpHelper httpHelper = new HttpHelper();
                            httpHelper.downloadImage(msgEvent.getSmall_picture_url(), new RichCallback() {
                                @Override
                                public void onFailed(int code, String msg) {
                                    CLogUtil.D(LOG_TAG, "缩略图加载失败-->>code" + code + "--->msg" + msg);
                                    smallPicture = null;
                                    processBigPicture(msgEvent);
                                }

                                @Override
                                public void onSuccess(Bitmap bitmap) {
                                    CLogUtil.D(LOG_TAG, "缩略图加载成功---->>>>>>");
                                    smallPicture = bitmap;
                                    processBigPicture(msgEvent);
                                }
                            });
                        } else {
                            smallPicture = null;
                            processBigPicture(msgEvent);
                        }
                    }

                    // Receipts are sent only for ym, pull and tcxm, and only while the provider
                    // value "receipt" is "true" (the default); "1" marks a shown message and "0" a
                    // duplicate below.
                    if (("ym".equals(msgEvent.getChannel()) || "pull".equals(msgEvent.getChannel()) || "tcxm".equals(msgEvent.getChannel()))
                            && "true".equals(ContentProviderHelp.getStringProvider(getInstance().getApplication(), "receipt", "true"))) {
                        saveReceiptRecord(msgEvent.getMsgId(), msgEvent.getChannel(), "1");
                        PushApi.uploadReceipt(msgEvent.getMsgId(), msgEvent.getChannel(), "1");
                    }

                    String channel = msgEvent.getChannel();
                    // The single "|" evaluates both comparisons, with the same result as "||";
                    // pull and ym are reported to the listener as "ddpush".
                    if ("pull".equals(channel) | "ym".equals(channel)) {
                        channel = "ddpush";
                    }
                    if (listener != null) {
                        listener.OnReceiveMessage(application, msgEvent.getMsgId(), msgEvent.getExt(), channel);
                    }
                } else {
                    if (("ym".equals(msgEvent.getChannel()) || "pull".equals(msgEvent.getChannel()) || "tcxm".equals(msgEvent.getChannel()))
                            && "true".equals(ContentProviderHelp.getStringProvider(getInstance().getApplication(), "receipt", "true"))) {
                        saveReceiptRecord(msgEvent.getMsgId(), msgEvent.getChannel(), "0");
                        PushApi.uploadReceipt(msgEvent.getMsgId(), msgEvent.getChannel(), "0");
                    }

                    CLogUtil.D(LOG_TAG, "消息重复了");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps a short JSON list of receipt records under one provider key. When more than two
     * entries are stored the oldest is dropped before appending, so a list built only by this
     * method never exceeds three: [a, b, c] plus d becomes [b, c, d].
     */
    private void saveReceiptRecord(String msgId, String channel, String isShow) {
        try {
            String failedList = ContentProviderHelp.getStringProvider(getInstance().getApplication(), "lastRECEIPTUploadFailedMsgId", "");
            CLogUtil.D(LOG_TAG, "old failedList" + failedList);
            List<Map<String, String>> dataList = new ArrayList<>();
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(failedList)) {
                dataList = gson.fromJson(failedList, new TypeToken<List<Map<String, String>>>() {
                }.getType());
            }

            if (dataList.size() > 2) {
                dataList.remove(0);
            }
            Map<String, String> map = new HashMap<>();
            map.put("msgId", msgId);
            map.put("channel", channel);
            map.put("isShow", isShow);
            dataList.add(map);
            String json = gson.toJson(dataList);
            ContentProviderHelp.setStringProvider(getInstance().getApplication(), "lastRECEIPTUploadFailedMsgId", json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tries an activity in the target package first; when none resolves for the action, or
     * PushUtils.isGeneralRom() is false, it starts a service in that package instead and marks
     * this package as the sender.
     */
    private void dispatchMessage(MsgEvent msgEvent) {
        boolean needStartService = false;
        Intent intent = new Intent();
        intent.putExtra("MsgEvent", new Gson().toJson(msgEvent));
        intent.setPackage(msgEvent.getPkg());
        intent.setAction("cn.evledex.push.ENTER_ACTIVITY_ACTION");
        if ((intent.resolveActivity(application.getPackageManager()) != null) && PushUtils.isGeneralRom()) {
            CLogUtil.D(LOG_TAG, "Activity消息分发   t1-->"+System.currentTimeMillis());
            needStartService = false;
            // NEW_TASK is needed because the activity is started from the Application context, not
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } else {
            CLogUtil.D(LOG_TAG, "消息分发 ");
            needStartService = true;
        }

        if (needStartService) {
            AppEntity appEntity = new AppEntity();
            appEntity.setChannel("");
            appEntity.setSdk_version("" + PushUtils.getSdkVersion());
            appEntity.setPackage_name(application.getPackageName());
            appEntity.setShare_channel("");

            Intent serviceIntent = new Intent();
            msgEvent.setFromPkg(application.getPackageName());
            serviceIntent.putExtra("MsgEvent", new Gson().toJson(msgEvent));
            serviceIntent.setPackage(msgEvent.getPkg());
            serviceIntent.setAction("cn.evledex.push.ENTER_SERVICE_ACTION");
            try {
                // Failures to start the other package's service, such as background start limits,
                // are caught and logged.
                application.startService(serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the token under the channel name, then uploads it unless the same token was uploaded
     * less than 86400000 ms (24 hours) ago and the IMEI has not changed since the last account
     * upload; the listener is told about the channel in every path except the receiver-mode ddpush
     * filter.
     */
    public void onEventRegister(RegisterEvent registerEvent) {
        if (registerEvent == null) {
            return;
        }

        // The same event object is reused, so after this block its channel is left as "tcxm".
        if ("xm_lost".equals(registerEvent.getChannel())) {
            //模拟小米的注册方式
            registerEvent.setChannel("xm");
            onEventRegister(registerEvent);

            registerEvent.setChannel("tcxm");
            onEventRegister(registerEvent);
            return;
        }

        CLogUtil.D(LOG_TAG, "onEventRegister-->" + registerEvent + "&PKG -->" + getApplication().getPackageName());
        ContentProviderHelp.setStringProvider(application, registerEvent.getChannel(), registerEvent.getToken());
        if (1 == receiverMode && registerEvent.getChannel().equals("ddpush")) {
            String tempString = ContentProviderHelp.getStringProvider(application, "pushWay", "");
            // A substring check: a stored way string such as "xm,ddpush" lets ddpush through,
            // while "xm,hw" filters it.
            if (tempString.indexOf(registerEvent.getChannel()) == -1) {
                CLogUtil.D(LOG_TAG, "当前通道无" + registerEvent.getChannel() + " 进行过滤");
                return;
            }
        }
        String lastToken = ContentProviderHelp.getStringProvider(application, "last" + registerEvent.getChannel(), "");
        // A stored time that is not a number throws NumberFormatException, which this method does
        // not catch.
        long lastUpTokenTime = Long.parseLong(ContentProviderHelp.getStringProvider(application, registerEvent.getChannel() + "spLastUptokenTime", "0"));
        String lastUploadIMEI = ContentProviderHelp.getStringProvider(application, "KEY_LAST_UPLOAD_IMEI", "");
        CLogUtil.D(LOG_TAG, "lastUpTokenTime-->" + lastUpTokenTime);

        // Example: same token as "last" + channel, uploaded 10 hours ago, IMEI unchanged → no
        // upload; token changed or 25 hours elapsed → upload.
        if (!(lastToken.equals(registerEvent.getToken()) && (System.currentTimeMillis() - lastUpTokenTime <= 86400000))) {
            CLogUtil.D(LOG_TAG, "上传token");
            PushApi.uploadToken(registerEvent.getToken(), registerEvent.getAlise(), PushUtils.getAccount(), registerEvent.getChannel());
        } else {
            // An IMEI different from the one saved after the last successful uploadAccount
            // triggers both a token upload and an account re-upload.
            if (!lastUploadIMEI.equals(PushUtils.getImei(application))) {
                PushApi.uploadToken(registerEvent.getToken(), registerEvent.getAlise(), PushUtils.getAccount(), registerEvent.getChannel());
                uploadAccount(ContentProviderHelp.getStringProvider(application, "KEY_LAST_UPLOAD_ACCOUNT", ""), null);
            } else {
                CLogUtil.D(LOG_TAG, "不符合上传条件");
            }
        }

        ContentProviderHelp.setStringProvider(application, registerEvent.getChannel(), registerEvent.getToken());
        if (listener != null) {
            listener.OnReceiveToken(registerEvent.getChannel());
        }
    }

    /**
     * Clears every pending handler task, including delayed push-way handling and queued
     * notifications, then unregisters MainReceiver; an IllegalArgumentException from unregistering
     * a receiver that was never registered, as in non-main processes, is caught.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        try {
            if (mainReceiver != null) {
                application.unregisterReceiver(mainReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the manufacturer is "huawei" in any case; it asks the launcher's badge
     * provider to set the count for this app's launch activity to 0, and failures are logged.
     */
    public static void clearBadge() {
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            try {
                String launchClassName = PushUtils.getMainActivity();
                Bundle extra = new Bundle();
                extra.putString("package", application.getPackageName());
                extra.putString("class", launchClassName);
                extra.putInt("badgenumber", 0);
                application.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
            } catch (Exception e) {
                CLogUtil.D("清空华为角标失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * When the push-way string differs from the one stored under "spLastUptokenWay", the "last" +
     * channel token records of the old ways are cleared so onEventRegister treats each token as
     * new and uploads it. Example: old "xm,hw", new "hw,oppo" clears lastxm and lasthw. An empty
     * old value clears the key "last". handlePushWays runs whether or not the string changed.
     */
    public void onEventPushWay(PushWayEvent pushWayEvent) {
        try {
            CLogUtil.D(LOG_TAG, "onEventPushWay-->" + pushWayEvent);
            String sp = ContentProviderHelp.getStringProvider(application, "spLastUptokenWay", "");
            if (!sp.equals(pushWayEvent.getPushway())) {
                String[] channelArray = sp.split(",");
                if (channelArray != null && channelArray.length > 1) {
                    for (int i = 0; i < channelArray.length; i++) { //上次收到通道缓存的清空
                        ContentProviderHelp.setStringProvider(application, "last" + channelArray[i], "");
                    }
                } else {
                    ContentProviderHelp.setStringProvider(application, "last" + sp, "");       //当前的清空
                }

                ContentProviderHelp.setStringProvider(application, "spLastUptokenWay", pushWayEvent.getPushway());
            }
            handlePushWays(pushWayEvent.getPushway());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing until initialize2 has set the application. A failed EnterService start is
     * counted in startFailCount so onActivityResumed can retry it.
     */
    public void init(JSONObject config) {
        if (application == null) {
            return;
        }

        initPushService(application);
        PushInitializerFactory.getInitializer().initApplication(application);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel();
        }

        pushConfig = config;
        String processName = FunctionUtils.getProcessName(application);
        CLogUtil.D(LOG_TAG, "进程是-->" + processName);
        try {
            Intent serviceIntent = new Intent(application, EnterService.class);
            application.startService(serviceIntent);
            startFailCount = 0;
        } catch (Exception e) {
            CLogUtil.D("启动失败");
            startFailCount++;
            e.printStackTrace();
        }

        // In debug builds the MiPush SDK log output is routed into CLogUtil under LOG_TAG.
        if (CLogUtil.bDebug) {
            Logger.setLogger(application, new LoggerInterface() {
                @Override
                public void setTag(String tag) {

                }

                @Override
                public void log(String content, Throwable t) {
                    CLogUtil.D(LOG_TAG, content + t);
                }

                @Override
                public void log(String content) {
                    CLogUtil.D(LOG_TAG, content);
                }
            });
        }
    }

    /**
     * Builds a MsgEvent from an Umeng custom message and sends it to MainReceiver as TYPE_MSG. A
     * null "payload" extra throws on split.
     */
    public void parseCustomMessage(UMessage uMessage) {
        Map<String, String> extra = uMessage.extra;
        final String ext = extra.get("payload");
        CLogUtil.D(LOG_TAG, "ext-->" + ext);
        String[] array = ext.split("@@");
        // String.split never returns null and yields an empty array only when the payload is made
        // up entirely of "@@" separators, e.g. "@@@@"; only then is the failure reported.
        if (array == null || array.length == 0) {
            ExceptionReporter.report("umeng->dealWithCustomMessage ext split fail");
            return;
        }

        MsgEvent msgEvent = new MsgEvent();
        try {
            // The whole payload must be a JSON object: msgid and the two picture URLs come from
            // it, while title, img, ticker and text come from the UMessage; a non-JSON payload
            // returns without broadcasting.
            JSONObject jsonObject = new JSONObject(ext);
            msgEvent.setMsgId(jsonObject.optString("msgid"));
            msgEvent.setTitle(uMessage.title);
            msgEvent.setImg(uMessage.img);
            msgEvent.setTicker(uMessage.ticker);
            msgEvent.setContent(uMessage.text);
            msgEvent.setSmall_picture_url(jsonObject.optString("small_picture_url"));
            msgEvent.setBig_picture_url(jsonObject.optString("big_picture_url"));
            msgEvent.setExt(ext);
            msgEvent.setChannel("ym");
            CLogUtil.D(LOG_TAG, "msgEvent-->" + msgEvent);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {
            Intent intent = new Intent(Constant.RICH_PUSH_RECEIVER);
            intent.setPackage(application.getPackageName());
            intent.putExtra("type", Constant.TYPE_MSG);
            intent.putExtra("data", MessageCodec.encode(new Gson().toJson(msgEvent)));
            application.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In release builds a message with an empty pkg is dropped here. Since onEventMsg reaches this
     * only for an empty pkg or this app's own package, only messages naming this package are
     * displayed. Both download outcomes lead to showNotification.
     */
    public void processBigPicture(final MsgEvent msgEvent) {
        if (TextUtils.isEmpty(msgEvent.getPkg()) && !CLogUtil.bDebug) {
            CLogUtil.D("包名为空");
            return;
        }

        CLogUtil.D(LOG_TAG, "getBig_picture_url-->" + msgEvent.getBig_picture_url());
        if (!TextUtils.isEmpty(msgEvent.getBig_picture_url())) {
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.downloadImage(msgEvent.getBig_picture_url(), new RichCallback() {
                @Override
                public void onFailed(int code, String msg) {
                    CLogUtil.D(LOG_TAG, "原图加载失败code" + code + "错误信息msg--->>>" + msg);
                    bigPicture = null;
                    showNotification(msgEvent);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    CLogUtil.D(LOG_TAG, "原图加载成功");
                    bigPicture = bitmap;
                    showNotification(msgEvent);
                }
            });
        } else {
            bigPicture = null;
            showNotification(msgEvent);
        }
    }

    /**
     * 处理传进来的pushWay
     */
    public void handlePushWays(String pushWay) {
        CLogUtil.D(LOG_TAG, "pushway-->" + pushWay);
        Log.e("ravi", "pushway-->" + pushWay);

        ContentProviderHelp.setStringProvider(application, "pushWay", pushWay);
        // 如果pushway里面有多个数据 逗号隔开
        String[] pushWayArray = pushWay.split(",");
        if (pushWayArray != null && pushWayArray.length > 1) {
            for (int i = 0; i < pushWayArray.length; i++) {
                registerPushWay(pushWayArray[i]);
            }
        } else {
            registerPushWay(pushWay);
        }
    }

    /**
     * Runs from attachBaseContext. The main process stops until "submitPolicyGrant" is "true"; the
     * main process and processes whose lower-cased name contains one of the listed markers then
     * start the daemon when shouldRegister allows it. Exceptions are logged.
     */
    public void attachPushContext(Context context) {
        try {
            CLogUtil.D(LOG_TAG, "attachBaseContext");

            // 如果当前进程是主进程，且没有同意政策，则直接返回
            String processName = FunctionUtils.getProcessName(context);
            boolean isMainProcess = processName.equals(context.getPackageName());
            if (isMainProcess && !("true".equals(RichPrefs.getString2(context, "submitPolicyGrant", "")))) {
                return;
            }

            //  因为服务进程的名字，里面会有KeepAliveService，根据进程的名称去判断即可
            if (FunctionUtils.getProcessName(context).toLowerCase().contains("keepaliveservice") ||
                    FunctionUtils.getProcessName(context).toLowerCase().contains("keepaliveassistservice") ||
                    FunctionUtils.getProcessName(context).toLowerCase().contains("pushservice") ||
                    FunctionUtils.getProcessName(context).toLowerCase().contains("channel") ||
                    FunctionUtils.getProcessName(context).equals(context.getPackageName())) {
                CLogUtil.D(LOG_TAG, "attachBaseContext，进程正确");

                PushDaemonIService pushDaemonIService = new PushDaemonIService();
                boolean shouldInit = shouldRegister(context);
                if (shouldInit) {
                    FunctionUtils.InitDaemon(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the static application only the first time. The main process stops here until the
     * policy is granted; accepted processes get lifecycle callbacks and the RichApplication
     * instance, and only the main process registers MainReceiver.
     */
    public void initialize2(Application context) {
        try {
            if (this.application == null) {
                this.application = context;
            }

            CLogUtil.D("RichPush onCreate");
            // 如果是主进程，判断是否同意政策隐私
            String processName = FunctionUtils.getProcessName(context);
            boolean isMainProcess = processName.equals(context.getPackageName());
            if (isMainProcess) {
                boolean isPolicyGranted = "true".equals(RichPrefs.getString2(context, "submitPolicyGrant", ""));
                if (!isPolicyGranted) {
                    CLogUtil.D("RichPush", "主进程未同意");
                    return;
                }
            }

            // 因为服务进程的名字，里面会有KeepAliveService，根据进程的名称去判断即可
            if (FunctionUtils.getProcessName(context).toLowerCase().contains("keepaliveservice") ||
                    FunctionUtils.getProcessName(context).toLowerCase().contains("keepaliveassistservice") ||
                    FunctionUtils.getProcessName(context).toLowerCase().contains("pushservice") ||
                    FunctionUtils.getProcessName(context).toLowerCase().contains("channel") ||
                    FunctionUtils.getProcessName(context).equals(context.getPackageName())) {
                CLogUtil.D(LOG_TAG, "onCreate");

                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Retries a failed EnterService start on resume at most three times per
                        // process, since startRetryCount is never reset; a successful start sets
                        // startFailCount to 0 and stops further retries.
                        activeActivityCount++;
                        if (startFailCount > 0 && startRetryCount < 3) {
                            CLogUtil.D("启动失败，尝试启动:"+startRetryCount);
                            startRetryCount++;
                            try {
                                Intent serviceIntent = new Intent(application, EnterService.class);
                                application.startService(serviceIntent);
                                startFailCount = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        activeActivityCount--;
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });

                try {
                    RichApplication.setInstance(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                processName = FunctionUtils.getProcessName(context);
                if (processName.equals(context.getPackageName())) {
                    CLogUtil.D(LOG_TAG, "本地广播初始化");
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(Constant.RICH_PUSH_RECEIVER);
                    // From API 33 the export flag of a receiver for non-system broadcasts must be
                    // declared. NOT_EXPORTED keeps other apps from sending to it; below 33 the app's
                    // own signature permission does.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        application.registerReceiver(mainReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        application.registerReceiver(mainReceiver, intentFilter,
                                application.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                    }
                }

                CLogUtil.D(LOG_TAG, "进程名称-->" + processName);
                // The stored push way is only logged here; registration happens later, through
                // onEventPushWay.
                String string = ContentProviderHelp.getStringProvider(context, "pushWay", "");
                CLogUtil.D(LOG_TAG, "读取的pushWay " + string);

                // In relay mode 0, "channel" processes start the push service themselves.
                if (processName.contains("channel") && receiverMode == 0) {
                    initPushService(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(RichPushListener richPushListener) {
        listener = richPushListener;
    }

    /**
     * A non-empty ip that differs from the stored one clears the "last" + channel token records
     * and the stored way list, so the next registrations and the next onEventPushWay upload again;
     * the new ip is stored even when clearing fails.
     */
    public void setIp(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return;
        }

        String lastIp = ContentProviderHelp.getStringProvider(RichPushManager.getInstance().getApplication(), "ip", "");
        if (!ip.equals(lastIp)) {
            try {
                String sp = ContentProviderHelp.getStringProvider(application, "spLastUptokenWay", "");
                String[] channelArray = sp.split(",");
                if (channelArray != null && channelArray.length > 1) {
                    for (int i = 0; i < channelArray.length; i++) { //上次收到通道缓存的清空
                        ContentProviderHelp.setStringProvider(application, "last" + channelArray[i], "");
                    }
                } else {
                    ContentProviderHelp.setStringProvider(application, "last" + sp, "");       //当前的清空
                }

                ContentProviderHelp.setStringProvider(application, "spLastUptokenWay", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ContentProviderHelp.setStringProvider(RichPushManager.getInstance().getApplication(), "ip", ip);
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The message is parsed and broadcast locally first; in mode 0 the serialized UMessage is also
     * relayed to Constant.getPackageName() with type "dealWithCustomMessage".
     */
    public void onCustomMessage(Context context, UMessage uMessage) {
        CLogUtil.D(LOG_TAG, "dealWithCustomMessage umesssage-->" + uMessage);
        parseCustomMessage(uMessage);
        if (receiverMode == 0) {
            Intent intent = new Intent();
            intent.setAction("cn.evledex.intent.action.UMENG_RELAY_SEND");
            intent.setPackage(Constant.getPackageName());
            intent.putExtra("type", "dealWithCustomMessage");
            intent.putExtra("UMessage", new Gson().toJson(uMessage));
            if (RichPushManager.getInstance().getApplication() != null) {
                RichPushManager.getInstance().getApplication().sendBroadcast(intent);
            }
        }
    }

    /**
     * Notification messages are not displayed here; in mode 0 they are only relayed.
     */
    public void onNotificationMessage(Context context, UMessage uMessage) {
        CLogUtil.D(LOG_TAG, "dealWithNotificationMessage umesssage-->" + uMessage);
        if (receiverMode == 0) {
            Intent intent = new Intent();
            intent.setAction("cn.evledex.intent.action.UMENG_RELAY_SEND");
            intent.setPackage(Constant.getPackageName());
            intent.putExtra("type", "dealWithNotificationMessage");
            intent.putExtra("UMessage", new Gson().toJson(uMessage));
            if (RichPushManager.getInstance().getApplication() != null) {
                RichPushManager.getInstance().getApplication().sendBroadcast(intent);
            }
        }
    }

    public void onCustomActionClick(Context context, UMessage uMessage) {
        CLogUtil.D(LOG_TAG, "dealWithCustomActionClick-->" + uMessage);
        if (receiverMode == 0) {
            Intent intent = new Intent();
            intent.setAction("cn.evledex.intent.action.UMENG_RELAY_SEND");
            intent.setPackage(Constant.getPackageName());
            intent.putExtra("type", "dealWithCustomAction");
            intent.putExtra("UMessage", new Gson().toJson(uMessage));
            if (RichPushManager.getInstance().getApplication() != null) {
                RichPushManager.getInstance().getApplication().sendBroadcast(intent);
            }
        }
    }

    /**
     * When the stored push ways contain "ym" the token goes through onEventRegister and may be
     * uploaded; otherwise it is only stored under "ym", so receiver mode can replay it later
     * through registerPushWay.
     */
    public void onTokenReceived(String token) {
        CLogUtil.D(LOG_TAG, "注册成功：deviceToken：-------->  " + token);
        String sp = ContentProviderHelp.getStringProvider(application, "pushWay", "");
        if (sp.contains("ym")) {
            RegisterEvent registerEvent = new RegisterEvent();
            registerEvent.setChannel("ym");
            registerEvent.setToken(token);
            RichPushManager.getInstance().onEventRegister(registerEvent);
        } else {
            ContentProviderHelp.setStringProvider(application, "ym", token);
        }

        if (receiverMode == 0) {
            Intent intent = new Intent();
            intent.setAction("cn.evledex.intent.action.UMENG_RELAY_SEND");
            intent.setPackage(Constant.getPackageName());
            intent.putExtra("type", "token");
            intent.putExtra("token", token);
            if (RichPushManager.getInstance().getApplication() != null) {
                RichPushManager.getInstance().getApplication().sendBroadcast(intent);
            }
        }
    }

    /**
     * Only logs the two failure strings and, in mode 0, relays them; the listener is not notified
     * here.
     */
    public void onRegisterFailed(String s, String s1) {
        Log.e("umeng", "注册失败：-------->  s:" + s + ",s1:" + s1);
        CLogUtil.D(LOG_TAG, "注册失败：-------->  s:" + s + ",s1:" + s1);
        if (receiverMode == 0) {
            Intent intent = new Intent();
            intent.setAction("cn.evledex.intent.action.UMENG_RELAY_SEND");
            intent.setPackage(Constant.getPackageName());
            intent.putExtra("type", "onFailure");
            intent.putExtra("s", s);
            intent.putExtra("s1", s1);
            if (RichPushManager.getInstance().getApplication() != null) {
                RichPushManager.getInstance().getApplication().sendBroadcast(intent);
            }
        }
    }

    /**
     * Overload for registration errors; the listener hears about it only when both the listener
     * and the event are non-null.
     */
    public void onEventRegister(RegisterErrEvent registerErrEvent) {
        CLogUtil.D(LOG_TAG, "onEventRegister failed  Err-->" + registerErrEvent);
        if (listener != null && registerErrEvent != null) {
            listener.OnReceiveTokenErr(registerErrEvent.getCode(), registerErrEvent.getErr());
        }
    }

    /**
     * Starts keep-alive directly: flags selfStarted, initializes the service helpers, starts the
     * service for SHARE_SERVICE_ACTION in Constant.getPackageName() with the AppEntity as JSON,
     * then informs the server via PushApi.
     */
    public void startKeepAlive(AppEntity appEntity) {
        selfStarted = true;
        CLogUtil.D(LOG_TAG, "自己启动保活");
        RichApplication.setInstance(application);
        FunctionUtils.InitRichService(application);
        Intent intent = new Intent();
        intent.setPackage(Constant.getPackageName());
        intent.setAction("cn.evledex.push.SHARE_SERVICE_ACTION");
        intent.putExtra("AppEntity", new Gson().toJson(appEntity));
        try {
            application.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PushApi.notifyKeepAlive();
    }

    /**
     * Writes a static field, so the value applies to every caller, not just this instance.
     */
    public void setPushEnabled(boolean pushEnabled) {
        RichPushManager.pushEnabled = pushEnabled;
    }

    public boolean isPushEnabled() {
        // 是否启用推送，默认是true
        return pushEnabled;
    }

    /**
     * Stores the account under "account" before uploading; on success the current IMEI and the
     * account are saved under KEY_LAST_UPLOAD_IMEI and KEY_LAST_UPLOAD_ACCOUNT, which
     * onEventRegister compares against. Returns without a callback when there is no application.
     */
    public void uploadAccount(String account, HttpCallBack callBack) {
        if (application == null) {
            return;
        }

        // For one specific host package the incoming account is RSA-decrypted with the embedded
        // public key; if decryption fails the original value is kept.
        if (application.getPackageName().equals("com.greenpoint.android.mc10086.activity")) {
            try {
                // 集团公钥
                String pub = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALgeZNNRpM9x+eDWrr5na+y1uqTO7vUDyMW5loX3QGdOSpDT+l48JjQrUx3CGVNBF3Rj/XlxOuOUMobj9Pxfb1sCAwEAAQ==";
                String key = RsaUtils.decryptWithPublicKey(account, RsaUtils.getPublicKey(pub));
                account = key;
                CLogUtil.D("yan", "集团解密-->" + account);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        ContentProviderHelp.setStringProvider(application, "account", account);
        // finalAccount is captured so the success callback records exactly the value that was
        // stored before the upload.
        final String finalAccount = account;
        PushApi.uploadAccountInfo(new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }

                ContentProviderHelp.setStringProvider(application, "KEY_LAST_UPLOAD_IMEI", PushUtils.getImei(getInstance().getApplication()));
                ContentProviderHelp.setStringProvider(application, "KEY_LAST_UPLOAD_ACCOUNT", finalAccount);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callBack != null) {
                    callBack.onFailed(code, msg);
                }
            }
        });
    }
}
