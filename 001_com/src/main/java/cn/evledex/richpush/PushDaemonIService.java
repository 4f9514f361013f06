/*
 * Keeps a ddpush UDP channel alive inside a host Service and routes the push messages it receives,
 * either to other apps or to a local broadcast. The host calls init, then onCreate, then
 * heartCallBack, onStartCommand and the other lifecycle methods. The push mode and binding flags
 * decide when restoreOrRegister reuses a stored token or fetches a new one, and startUdpClient
 * then builds the UdpClient from values saved in SharedPreferences. Each heartbeat runs a pull on
 * a server-driven schedule, sends pulled messages through distributeMsg, and starts the retries of
 * failed receipts. Schedule times, tokens and bound packages are shared through
 * ContentProviderHelp, while server address, ports and packet counters are kept in
 * SharedPreferences.
 */
package cn.evledex.richpush;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.evledex.richpush.util.ClientUtil;
import cn.evledex.richpush.util.FileUtils;
import cn.evledex.richpush.util.MessageCodec;
import cn.evledex.richpush.util.NetworkUtil2;
import cn.evledex.richpush.util.PrefConstants;
import cn.evledex.richpush.util.PushApi;
import cn.evledex.richpush.util.PushUtils;
import cn.evledex.richpush.contentprovider.ContentProviderHelp;
import cn.evledex.richpush.contentprovider.ServiceProvider;
import cn.evledex.richpush.model.AppEntity;
import cn.evledex.richpush.model.MsgEvent;
import cn.evledex.richpush.model.PushWayEvent;
import cn.evledex.richpush.model.RegisterErrEvent;
import cn.evledex.richpush.model.RegisterEvent;
import cn.evledex.richpush.model.TestString;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.water.richprocess.CLogUtil;
import com.water.richprocess.DataManager;
import com.water.richprocess.IDaemonService;

import org.ddpush.im.v1.client.appuser.UDPClientBase;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送守护服务，维护ddpush通道并分发消息
 */
@NBSInstrumented
public class PushDaemonIService implements IDaemonService {
    public String tag = PushDaemonIService.class.getSimpleName();
    /**
     * Host service passed in by init; nearly every method reads packages, preferences and
     * providers through it, so init must run before onCreate or any callback.
     */
    Service service;
    /**
     * Current UDP channel; startUdpClient replaces it, and saveClientStats does nothing while it
     * is null.
     */
    UdpClient udpClient;
    private PlaceholderReceiver placeholderReceiver;
    /**
     * Used as an in-progress flag for pullMessages: the single pullKey entry is added before a
     * pull and removed on every exit path and in both HTTP callbacks, so overlapping heartbeats
     * skip.
     */
    private HashSet<String> runningPulls = new HashSet<>();
    private String pullKey = "mPull";
    private final String lastPullTimeKey = "spLastPullTime";
    private final String intervalKey = "spInterval";
    private final String createTimeKey = "spCreateTime";
    /**
     * Shared by requestDeviceToken, which stops requesting once the count exceeds maxRetryCount,
     * and recordTimeoutError, which marks pulls as failed once it reaches maxRetryCount; a
     * successful token response and the failed-pull skip in pullMessages both reset it to 0.
     */
    private int timeoutCount = 0;
    public static int maxRetryCount = 5;
    /**
     * Holds pullKey after recordTimeoutError counts maxRetryCount timeouts; the next due pull
     * consumes the mark and skips one round instead of calling the server.
     */
    private HashSet<String> failedPulls = new HashSet<>();
    /**
     * Stores the server address as a provider value; restoreOrRegister reads the same key through
     * the literal "spLastIp".
     */
    private final String lastIpKey = "spLastIp";
    /**
     * Comma-separated list of the packages that sent this daemon an AppEntity, maintained by
     * saveBindPackage and read by startEntryService.
     */
    private final String bindPkgKey = "spBindPkg";
    /**
     * Epoch milliseconds before which startEntryService(false) returns early; the value "0" lets
     * the next call through at once.
     */
    private final String lastStartEnterKey = "spLastStartEnterTime";

    public PushDaemonIService() {
        cn.evledex.richpush.util.PushLog.log("PushDaemonIService add");
        // Adds each new instance to the static DataManager.services collection at construction
        // time, before init has supplied the service.
        DataManager.services.add(this);
    }

    @Override
    public void onCreate() {
        // The daemon receiver is registered only when the host package is exactly the one named
        // here; for any other host, DaemonReceiver stays unregistered.
        if (service != null) {
            if ("org.ddpush.client.demo.udp".equals(service.getPackageName())) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Constant.DAEMON_RECEIVER);
                // From Android 13 (TIRAMISU) a runtime-registered receiver must declare its export
                // state; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    service.registerReceiver(daemonReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    service.registerReceiver(daemonReceiver, intentFilter);
                }
            }
        }
        Log.e(tag, "PushDaemonIService  oncreate");
        // Replaces the process-wide default handler, so uncaught exceptions from any thread in
        // this process go to ExceptionReporter.
        Thread.setDefaultUncaughtExceptionHandler(ExceptionReporter.getInstance());
        // Applies the last stored push mode at startup, which may restore the UDP channel or
        // request a token right away.
        String pushWay = ContentProviderHelp.getStringProvider(service, "pushWay", "");
        CLogUtil.D(tag, "ContentProvider读取的pushway-->" + pushWay);
        handlePushWay(pushWay);

        // 下次pull时间为0，说明是第一次创建，则一次性设置两个时间：下次pull的时间、下次启动入口服务的时间
        if ("0".equals(ContentProviderHelp.getStringProvider(service, lastPullTimeKey, "0"))) {
            CLogUtil.D(tag, "第一次创建");
            // Example: created at time T, the first pull becomes due at T + 1,800,000 ms (30
            // minutes) and the first timed entry-service start at T + 1,860,000 ms (31 minutes);
            // pullMessages treats a stored 0 as never due, so this write is what enables pulling.
            ContentProviderHelp.setStringProvider(service, lastPullTimeKey,
                    (System.currentTimeMillis() + 1800000L) + "");
            ContentProviderHelp.setStringProvider(service, lastStartEnterKey,
                    (System.currentTimeMillis() + 1860000L) + "");
        }
    }

    @Override
    public void onUnbind() {
        // Passing true skips the 30-minute gate, so every unbind tries to start the first bound
        // app's entry point.
        startEntryService(true);
    }

    @Override
    public void init(Service service) {
        this.service = service;
    }

    /**
     * 心跳回调，触发pull
     */
    @Override
    public void heartCallBack() {
        CLogUtil.D(tag, "pkg-->" + service.getPackageName());
        CLogUtil.E("enter heartCallBack");
        // Heartbeats can arrive often; pullMessages itself decides from the stored schedule
        // whether a request is actually sent.
        pullMessages();
    }

    /**
     * 主进程通知的推送方式
     *
     * @param event
     */
    public void onEventPushWay(PushWayEvent event) {
        CLogUtil.D(tag, "onEventPushWay-->" + event);
        CLogUtil.D("onEventMainThread", "子进程接受到主进程消息-->" + event.getPushway());
        // Clearing the stored token means restoreOrRegister cannot reuse it; a new token is then
        // requested only if no fetch time is stored or the last fetch is more than 24 hours old,
        // otherwise nothing starts.
        if ("ddpush".equals(event.getPushway())) {
            ContentProviderHelp.setStringProvider(service, "ddpush", "");
        }
        handlePushWay(event.getPushway());
    }

    /**
     * 获取系统推送方式
     *
     * @param pushway
     */
    private void handlePushWay(String pushway) {
        // Example: "x,ddpush" splits into two parts and registers once; a plain "ddpush" registers
        // through the else branch; an empty string splits into one empty part, matches neither
        // branch and does nothing.
        String[] split = pushway.split(",");
        if (split != null && split.length > 1) {
            for (int j = 0; j < split.length; j++) {
                if ("ddpush".equals(split[j])) {
                    restoreOrRegister();
                }
            }
        } else {
            if ("ddpush".equals(pushway)) {
                restoreOrRegister();
            }
        }
    }

    /**
     * 重传上传失败的回执，刷新服务器信息并清理日志文件
     */
    private void initDaemonTasks() {
        // Each run resends at most two stored click receipts and two display receipts, then asks
        // the server for a fresh address and token.
        reportFailedClicks();
        reportFailedReceipts();
        cn.evledex.richpush.util.PushApi.requestServerInfo("", new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                CLogUtil.D("devlog", "response-->" + response);
                // Only a response with code 0 and both addr and deviceToken non-empty updates the
                // stored address, the saved server info and the running channel; other responses
                // leave everything unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code != 0) {
                        return;
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    CLogUtil.D("devlog", "data-->" + data);
                    String addr = data.optString("addr");
                    String deviceToken = data.optString("deviceToken");
                    if (!TextUtils.isEmpty(addr) && !TextUtils.isEmpty(deviceToken)) {
                        ContentProviderHelp.setStringProvider(service, lastIpKey, addr);
                        // saveServerInfo must commit before startUdpClient, because startUdpClient
                        // reads the address and token back from SharedPreferences.
                        saveServerInfo(deviceToken, addr);
                        startUdpClient();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String err) {

            }
        });
        // Deletes the cache-directory log file named after the current SDK version, such as
        // "<sdkVersion>.log", on every run.
        FileUtils.deleteRecursive(new File(service.getCacheDir(), PushUtils.getSdkVersion() + ".log"));
    }

    @Override
    public void onDestroy() {
        // Both unregister calls share one try, so an exception from the first skips the second;
        // the exception is printed and not rethrown.
        try {
            if (daemonReceiver != null) service.unregisterReceiver(daemonReceiver);
            service.unregisterReceiver(placeholderReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 测试方法
     *
     * @param testString
     */
    public void onEventPushWay(TestString testString) {
        // The "testERrr" command divides by zero, so the ArithmeticException propagates out of
        // this method to its caller.
        if ("testERrr".equals(testString.getCmd())) {
            int a = 0 / 0;
            CLogUtil.D(tag, "" + a);
        }
        if ("testEnter".equals(testString.getCmd())) {
            CLogUtil.D(tag, "收到唤醒");
            // Setting the gate to "0" makes the following startEntryService(false) pass the time
            // check; the same steps run for TYPE_TEST_AWAKE_SERVICE in DaemonReceiver.
            ContentProviderHelp.setStringProvider(service, lastStartEnterKey, "0");
            startEntryService(false);
        }
    }

    /**
     * 多个方式展示消息
     */
    private void distributeMsg(MsgEvent msgEvent) {
        try {
            CLogUtil.D(tag, "distributeMsg-->" + msgEvent);
            String pkg = msgEvent.getPkg();
            // A message addressed to another package is forwarded to that app and the method
            // returns; a message with no package or this app's own package falls through to the
            // local broadcast at the end.
            if (!TextUtils.isEmpty(pkg) && !service.getPackageName().equals(pkg)) {
                // fromPkg records this daemon's package inside the forwarded JSON, so the
                // receiving app can tell which app relayed the message.
                msgEvent.setFromPkg(service.getPackageName());
                String msg = NBSGsonInstrumentation.toJson(new Gson(), msgEvent);
                //在客服端启动主通道
                AppEntity appEntity = new AppEntity();
                appEntity.setChannel("");
                appEntity.setSdk_version(PushUtils.getSdkVersion() + "");
                appEntity.setPackage_name(service.getPackageName());
                appEntity.setShare_channel("");
                final Intent intent = new Intent();
                intent.putExtra("MsgEvent", msg);
                intent.setPackage(pkg);
                intent.setAction("cn.evledex.push.ENTER_SERVICE_ACTION");

                Intent intentAct = new Intent();
                intentAct.putExtra("MsgEvent", msg);
                intentAct.setPackage(msgEvent.getPkg());
                intentAct.setAction("cn.evledex.push.ENTER_ACTIVITY_ACTION");
                // The activity route is used only when the target app declares an activity for
                // ENTER_ACTIVITY_ACTION and PushUtils.isGeneralRom() is true; otherwise the
                // message goes to the target's service.
                if (intentAct.resolveActivity(service.getPackageManager()) != null && PushUtils.isGeneralRom()) {
                    CLogUtil.D(tag, "Activity消息分发   t1-->" + System.currentTimeMillis());
                    //处理启动模式的，核心是加上一个Flag
                    intentAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intentAct);
                } else {
                    try {
                        // If startService throws, the target app's provider is updated with empty
                        // values through ServiceProvider.buildUri(pkg, "ddpush") and the start is
                        // tried once more; failures of the update are ignored, and a second start
                        // failure is only printed.
                        service.startService(intent);
                    } catch (Exception e) {
                        // 启动失败时，先通过目标应用的ContentProvider唤醒后再重试
                        try {
                            ContentValues values = new ContentValues();
                            service.getContentResolver().update(ServiceProvider.buildUri(pkg, "ddpush"), values, null, null);
                        } catch (Exception ex) {
                        }
                        try {
                            service.startService(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                return;
            }
            String s = NBSGsonInstrumentation.toJson(new Gson(), msgEvent);
            // The local broadcast carries the Gson JSON run through MessageCodec.encode;
            // DaemonReceiver applies MessageCodec.decode before rebuilding a MsgEvent.
            String msg = MessageCodec.encode(s);
            Intent mIntent = new Intent(Constant.RICH_PUSH_RECEIVER);
            // setPackage limits delivery to receivers inside this app.
            mIntent.setPackage(service.getPackageName());
            mIntent.putExtra("type", Constant.TYPE_MSG);
            mIntent.putExtra("data", msg);
            service.sendBroadcast(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Intent onBind(Intent intent) {
        // Returns the incoming intent unchanged.
        return intent;
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        Log.e(tag, "PushDaemonIService  onStartCommand-->" + service.getPackageName());
        if (intent != null) {
            Log.e(tag, "PushDaemonIService  onStartCommand--> intent!=null");
            try {
                String appEntityStr = intent.getStringExtra("AppEntity");
                if (!TextUtils.isEmpty(appEntityStr)) {
                    Log.e(tag, "PushDaemonIService  onStartCommand  AppEntity--> " + appEntityStr);
                    // An AppEntity extra marks this app as bound to the main channel: any other
                    // sender package is recorded, isChannel becomes "true" so restoreOrRegister no
                    // longer returns early, and registration runs.
                    AppEntity appEntity = new AppEntity(appEntityStr);
                    if (!TextUtils.isEmpty(appEntity.getPackage_name())) {
                        if (!appEntity.getPackage_name().equals(service.getPackageName())) {
                            saveBindPackage(appEntity);//保存应用绑定的主通道的包名
                        }
                        ContentProviderHelp.setStringProvider(service, "isChannel", "true");//当前应用已绑定主通道
                        CLogUtil.D(tag, "appEntity-->" + appEntity);
                        // 距上次上传主通道超过2小时，则重新上传
                        long lastUpdataShareTime = Long.parseLong(ContentProviderHelp.getStringProvider(service, "lastUpdataShareTime", "0"));
                        // Example: with a last upload at T, a command at T + 7,000,000 ms skips
                        // the upload and one at T + 7,300,000 ms sends it, because the gap must
                        // exceed 7,200,000 ms (2 hours); a stored 0 always uploads.
                        if (0 == lastUpdataShareTime || System.currentTimeMillis() - lastUpdataShareTime > 7200000) {
                            CLogUtil.D("PushDaemonIService  onStartCommand 客户端上传主通道");
                            cn.evledex.richpush.util.PushApi.uploadShareChannel();//客户端主动上传通道
                            ContentProviderHelp.setStringProvider(service, "lastUpdataShareTime", System.currentTimeMillis() + "");
                        }
                        restoreOrRegister();
                    }
                }
                // 本地消息分发
                String extra = intent.getStringExtra("MsgEvent");
                // Only a MsgEvent with a non-empty title is passed on; other message extras are
                // dropped without notice.
                if (!TextUtils.isEmpty(extra)) {
                    MsgEvent msgEvent = new MsgEvent(extra);
                    if (!TextUtils.isEmpty(msgEvent.getTitle())) {
                        distributeMsg(msgEvent);
                    }
                }
                // The loop below only logs each extra; any exception in this method is caught and
                // printed, so the host's onStartCommand never sees it.
                Bundle extras = intent.getExtras();
                if (extras == null) return;
                for (String key : extras.keySet()) {
                    CLogUtil.D(tag, "key-->" + key);
                    CLogUtil.D(tag, "value-->" + extras.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存应用绑定有主通道的包名
     *
     * @param appEntity
     */
    private void saveBindPackage(AppEntity appEntity) {
        cn.evledex.richpush.util.PushLog.log("保存主通道绑定的包：" + appEntity.getPackage_name());
        String packageName = "";
        // The stored value is one comma-separated string; an empty string means nothing is bound
        // yet.
        String bindTable = ContentProviderHelp.getStringProvider(service, bindPkgKey, packageName);
        CLogUtil.D(tag, "当前保存的数据-->" + bindTable);
        if (!TextUtils.isEmpty(bindTable)) {
            String[] split = bindTable.split(",");
            if (null != split && split.length > 0) {
                boolean isSame = false;
                for (String old_packageName : split) {
                    if (old_packageName.equals(appEntity.getPackage_name())) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) {
                    // Example: "a.b" plus "c.d" becomes "a.b,c.d"; adding "a.b" again finds a
                    // match and leaves the stored value unchanged, so each package appears once.
                    bindTable = bindTable + "," + appEntity.getPackage_name();
                    ContentProviderHelp.setStringProvider(service, bindPkgKey, bindTable);
                }
            }
        } else {
            ContentProviderHelp.setStringProvider(service, bindPkgKey, appEntity.getPackage_name());
        }
    }


    /**
     * 启动绑定的第一个应用的入口服务
     */
    private void startEntryService(boolean isRealStart) {
        // Only calls with isRealStart false are limited by the stored time; onUnbind passes true
        // and skips this check.
        if (!isRealStart) {
            long lastLiveEnterTime = Long.parseLong(ContentProviderHelp.getStringProvider(service, lastStartEnterKey, "0"));
            if (System.currentTimeMillis() < lastLiveEnterTime) {
                cn.evledex.richpush.util.PushLog.log("启动入口服务，因时间未到而终止(30分钟1次)");
                CLogUtil.D(tag, "启动入口服务，时间未到-->" + cn.evledex.richpush.util.ClientUtil.formatTime(lastLiveEnterTime));
                return;
            }
        }
        CLogUtil.D(tag, "时间满足");
        // The next allowed time is written before any start attempt, so a start that fails still
        // waits the full 1,800,000 ms (30 minutes) before the next timed try.
        ContentProviderHelp.setStringProvider(service, lastStartEnterKey, (System.currentTimeMillis() + 1800000L) + "");
        //读取绑定的包名表
        String bindTable = ContentProviderHelp.getStringProvider(service, bindPkgKey, "");
        CLogUtil.D(tag, "获取存储的表-->" + bindTable);
        // String.split on an empty table returns one empty element, so the list below always has
        // at least one entry.
        String[] bindPkgArr = bindTable.split(",");
        cn.evledex.richpush.util.PushLog.log("启动入口服务，检查有哪些服务绑定了：" + bindTable);
        List<String> entryArrayList = new ArrayList<>();
        if (null != bindPkgArr && bindPkgArr.length != 0) {
            for (String packageName : bindPkgArr) {
                entryArrayList.add(packageName);
            }
            if (!entryArrayList.isEmpty()) {
                final Intent intent = new Intent();

                String pkgname = "";
                try {
                    // Only the first bound package is started; the other entries in the table are
                    // not used here.
                    pkgname = entryArrayList.get(0);
                    cn.evledex.richpush.util.PushLog.log("启动没运行的入口服务：" + pkgname);
                    CLogUtil.D(tag, "启动了-->" + pkgname);
                    AppEntity appEntity = new AppEntity();
                    appEntity.setPackage_name(service.getPackageName());
                    appEntity.setSdk_version(PushUtils.getSdkVersion() + "");

                    Intent intentAct = new Intent();
                    intentAct.setPackage(entryArrayList.get(0));
                    // The AppEntity sent out names this daemon's own package and SDK version, and
                    // startEntryService marks the start as coming from the daemon.
                    intentAct.putExtra("AppEntity", NBSGsonInstrumentation.toJson(new Gson(), appEntity));
                    intentAct.putExtra("startEnterByDaemon", "true");
                    intentAct.setAction("cn.evledex.push.ENTER_ACTIVITY_ACTION");
                    // Uses the same choice as distributeMsg, but resolves and starts the activity
                    // through the application object from RichPushManager instead of the service.
                    if (intentAct.resolveActivity(RichPushManager.getInstance().getApplication().getPackageManager()) != null && PushUtils.isGeneralRom()) {
                        CLogUtil.D(tag, "Activity唤醒启动EnterService   t1-->" + System.currentTimeMillis());
                        //处理启动模式的，核心是加上一个Flag
                        intentAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        RichPushManager.getInstance().getApplication().startActivity(intentAct);
                    } else {
                        intent.setPackage(entryArrayList.get(0));
                        intent.setAction("cn.evledex.push.ENTER_SERVICE_ACTION");

                        intent.putExtra("AppEntity", NBSGsonInstrumentation.toJson(new Gson(), appEntity));
                        intent.putExtra("startEnterByDaemon", "true");
                        try {
                            // On failure the target's provider is updated with empty values and
                            // the start is tried once more, as in distributeMsg.
                            service.startService(intent);
                        } catch (Exception e) {
                            // 启动失败时，先通过目标应用的ContentProvider唤醒后再重试
                            try {
                                ContentValues values = new ContentValues();
                                service.getContentResolver().update(ServiceProvider.buildUri(pkgname, "ddpush"), values, null, null);
                            } catch (Exception ex) {
                            }
                            try {
                                service.startService(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decides between reusing the stored token and address and asking the server for new ones;
     * nothing happens while isChannel is "false", which is also its default.
     */
    private void restoreOrRegister() {
        CLogUtil.D(tag, "rigDDPUSH1");
        if ("false".equals(ContentProviderHelp.getStringProvider(service, "isChannel", "false"))) return;
        CLogUtil.D(tag, "rigDDPUSH2");
        String deviceToken = ContentProviderHelp.getStringProvider(service, "ddpush", "");
        if (!TextUtils.isEmpty(deviceToken)) {
            // 上次请求token的时间
            long lastGetTokenTime = Long.parseLong(ContentProviderHelp.getStringProvider(service, "spLastGetTokenTime", "0"));
            // 未记录时间或距上次获取不足24小时，则使用存储的IP和Token
            if (0 == lastGetTokenTime || System.currentTimeMillis() - lastGetTokenTime < 24 * 60 * 60 * 1000) {
                String lastIp = ContentProviderHelp.getStringProvider(service, "spLastIp", "");
                String deviceTokenNew = ContentProviderHelp.getStringProvider(service, "ddpush", "");
                CLogUtil.D(tag, "ip-->" + lastIp);
                CLogUtil.D(tag, "token-->" + deviceTokenNew);
                // A token with no stored IP returns here without requesting anything, even though
                // the later branch would allow a request.
                if (TextUtils.isEmpty(lastIp) || TextUtils.isEmpty(deviceTokenNew)) {
                    CLogUtil.D(tag, "ip,或token为空");
                    return;
                }
                CLogUtil.D(tag, "last IP-->" + lastIp);
                CLogUtil.D(tag, "deviceToken-->" + deviceTokenNew);
                // 将服务器信息存储到指定节点
                saveServerInfo(deviceTokenNew, lastIp);
                // 启动UDP通道监听服务器推送
                startUdpClient();
                return;
            }
        }
        long lastGetTokenTime = Long.parseLong(ContentProviderHelp.getStringProvider(service, "spLastGetTokenTime", "0"));
        if (0 == lastGetTokenTime || System.currentTimeMillis() - lastGetTokenTime > 24 * 60 * 60 * 1000) {//如果上次请求超出一天则去请求
            requestDeviceToken();
        }
    }

    /**
     * 获取deviceToken，addr，当为主通道时需要进行此方法
     */
    private void requestDeviceToken() {
        // Once more than maxRetryCount timeouts (six with the default 5) have been counted, token
        // requests stop until something resets timeoutCount.
        if (timeoutCount > maxRetryCount) {
            return;
        }
        cn.evledex.richpush.util.PushApi.requestDeviceToken(new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                CLogUtil.D(tag, "response-->" + response);
                // Any response, even an error code, counts as reaching the server and clears the
                // timeout count.
                timeoutCount = 0;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {//获取Token成功
                        // 记录最后一次获取Token时间，下次作条件用
                        ContentProviderHelp.setStringProvider(service,"spLastGetTokenTime", System.currentTimeMillis()+"");
                        JSONObject data = jsonObject.optJSONObject("data");
                        String deviceToken = data.optString("deviceToken");
                        String addr = data.optString("addr");
                        ContentProviderHelp.setStringProvider(service, lastIpKey, addr);
                        CLogUtil.D(tag, "addr-->" + addr);
                        CLogUtil.D(tag, "deviceToken-->" + deviceToken);
                        //保存到SharedPreferences
                        saveServerInfo(deviceToken, addr);
                        startUdpClient();
                        saveClientStats();
                        return;
                    }
                    // A non-zero code is reported to the app as register error 30009 with the
                    // server's msg; a response that is not valid JSON is reported as 30002.
                    String msg = jsonObject.optString("msg");
                    RegisterErrEvent errEvent = new RegisterErrEvent();
                    errEvent.setCode(30009);
                    errEvent.setErr("请求token失败-->" + msg);
                    try {
                        String json = NBSGsonInstrumentation.toJson(new Gson(), errEvent);
                        Intent mIntent = new Intent(Constant.RICH_PUSH_RECEIVER);
                        mIntent.setPackage(service.getPackageName());
                        mIntent.putExtra("type", Constant.TYPE_REGISTER_ERR);
                        mIntent.putExtra("data", MessageCodec.encode(json));
                        service.sendBroadcast(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    RegisterErrEvent errEvent = new RegisterErrEvent();
                    errEvent.setCode(30002);
                    errEvent.setErr("请求token json转换失败");
                    try {
                        String json = NBSGsonInstrumentation.toJson(new Gson(), errEvent);
                        Intent mIntent = new Intent(Constant.RICH_PUSH_RECEIVER);
                        mIntent.setPackage(service.getPackageName());
                        mIntent.putExtra("type", Constant.TYPE_REGISTER_ERR);
                        mIntent.putExtra("data", MessageCodec.encode(json));
                        service.sendBroadcast(mIntent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code, String err) {
                CLogUtil.E("code-->" + code + " msg-->" + err);
                // Only messages containing "Timeout" with this exact case raise the count;
                // recordTimeoutError compares in lower case instead.
                if (err.contains("Timeout")) {
                    timeoutCount++;
                }
                RegisterErrEvent errEvent = new RegisterErrEvent();
                errEvent.setCode(30009);
                errEvent.setErr("请求token失败-->" + err);
                try {
                    String json = NBSGsonInstrumentation.toJson(new Gson(), errEvent);
                    Intent mIntent = new Intent(Constant.RICH_PUSH_RECEIVER);
                    mIntent.setPackage(service.getPackageName());
                    mIntent.putExtra("type", Constant.TYPE_REGISTER_ERR);
                    mIntent.putExtra("data", MessageCodec.encode(json));
                    service.sendBroadcast(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 启动UDP通道监听服务器下发的消息
     */
    protected void startUdpClient() {
        SharedPreferences sharedPreferences = service.getSharedPreferences(PrefConstants.PREFS_NAME, Context.MODE_PRIVATE);
        // The four values come from saveServerInfo; if any one is null or blank the method returns
        // silently, with no register or error broadcast.
        String serverIP = sharedPreferences.getString(PrefConstants.SERVER_IP, "");
        String port1 = sharedPreferences.getString(PrefConstants.SERVER_PORT, "");
        String port2 = sharedPreferences.getString(PrefConstants.PUSH_PORT, "");
        String deviceToken = sharedPreferences.getString(PrefConstants.DEVICE_TOKEN, "");
        CLogUtil.D(tag, "校验服务器信息");
        if (serverIP == null || serverIP.trim().length() == 0 || port1 == null || port1.trim().length() == 0 || port2 == null
                || port2.trim().length() == 0 || deviceToken == null || deviceToken.trim().length() == 0) {
            return;
        }
        CLogUtil.D(tag, "校验通过");

        //如果存在对象则停止他
        if (udpClient != null) {
            try {
                // Any exception from stopping the old client is ignored so that a new client can
                // still be created.
                udpClient.stopClient();
            } catch (Exception e) {
            }
        }

        try {
            // The client is built from mi.TokenDigest.md5(deviceToken), app id 1, the saved IP and
            // SERVER_PORT; PUSH_PORT is checked above but not used to connect.
            udpClient = this.new UdpClient(mi.TokenDigest.md5(deviceToken), 1, serverIP, Integer.parseInt(port1));
            // The heartbeat interval is set to 50 before start() is called.
            udpClient.setHeartbeatInterval(50);
            udpClient.start();
            CLogUtil.D("myUdpClient start");
            //把本端的流量统计信息放在存储中
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PrefConstants.SENT_PACKETS, "0");
            editor.putString(PrefConstants.RECEIVED_PACKETS, "0");
            editor.commit();
            //发送广播，注册udp成功
            RegisterEvent event = new RegisterEvent();
            event.setChannel("ddpush");
            event.setToken(deviceToken);
            String registerEvent = NBSGsonInstrumentation.toJson(new Gson(), event);
            Intent mIntent = new Intent(Constant.RICH_PUSH_RECEIVER);
            mIntent.setPackage(service.getPackageName());
            mIntent.putExtra("type", Constant.TYPE_REGISTER);
            mIntent.putExtra("data", MessageCodec.encode(registerEvent));
            service.sendBroadcast(mIntent);
        } catch (Exception e) {
            CLogUtil.D("myUdpClient start err");
            e.printStackTrace();
            // Any failure while building or starting the client is reported as register error
            // 30009 with the exception message.
            RegisterErrEvent errEvent = new RegisterErrEvent();
            errEvent.setCode(30009);
            errEvent.setErr(e.getMessage());
            try {
                String json = NBSGsonInstrumentation.toJson(new Gson(), errEvent);
                Intent mIntent = new Intent(Constant.RICH_PUSH_RECEIVER);
                mIntent.setPackage(service.getPackageName());
                mIntent.putExtra("type", Constant.TYPE_REGISTER_ERR);
                mIntent.putExtra("data", MessageCodec.encode(json));
                service.sendBroadcast(mIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * 保存host port
     *
     * @param deviceToken
     * @param addr
     */
    @SuppressLint("MissingPermission")
    private void saveServerInfo(String deviceToken, String addr) {
        SharedPreferences sharedPreferences = service.getSharedPreferences(
                PrefConstants.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both ports are fixed values and do not depend on the server response; commit() writes
        // synchronously, so a startUdpClient call right after sees the new values.
        editor.putString(PrefConstants.SERVER_IP, addr);
        editor.putString(PrefConstants.SERVER_PORT, "9966");
        editor.putString(PrefConstants.PUSH_PORT, "29999");
        editor.putString(PrefConstants.DEVICE_TOKEN, deviceToken);
        editor.putString(PrefConstants.SENT_PACKETS, "0");
        editor.putString(PrefConstants.RECEIVED_PACKETS, "0");
        editor.commit();
    }

    /**
     * 临时保存client流量统计数据
     */
    protected void saveClientStats() {
        // Copies the live client's packet counts into SharedPreferences, replacing the zeros
        // written when the client started.
        if (null == udpClient) return;
        long sendCount = 0;
        long receiveCount = 0;
        sendCount = udpClient.getSentPackets();
        receiveCount = udpClient.getReceivedPackets();
        SharedPreferences sharedPreferences = service.getSharedPreferences(
                PrefConstants.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PrefConstants.SENT_PACKETS, "" + sendCount);
        editor.putString(PrefConstants.RECEIVED_PACKETS, "" + receiveCount);
        editor.commit();
    }

    private void pullMessages() {
        // Without a ddpush token no pull is made and the schedule is left as it is.
        final String token = PushUtils.getTokenByKey("ddpush");
        CLogUtil.D("getPull方法开始调用");
        if (TextUtils.isEmpty(token)) {
            CLogUtil.D("getPull  ddpushToken is null");
            return;
        }
        if (runningPulls.contains(pullKey)) {
            CLogUtil.D(tag, "getPull接口已经在跑，不重复请求");
            return;
        }
        // The in-progress flag is set before the schedule check, so every early return below must
        // remove it again, or later pulls would stay blocked.
        runningPulls.add(pullKey);
        long lastLiveTime = Long.parseLong(ContentProviderHelp.getStringProvider(service, lastPullTimeKey, "0"));
        long currentTimeMillis = System.currentTimeMillis();
        // A stored 0 never counts as due, so pulling only starts after onCreate or a pull callback
        // has written a time.
        if (lastLiveTime != 0 && currentTimeMillis >= lastLiveTime) {
            boolean clientLive = ClientUtil.isNetworkAvailable(service);
            if (!clientLive) {
                CLogUtil.I(tag, "网络连接不可用：clientLive");
                runningPulls.remove(pullKey);
                return;
            }
            // A failed-pull mark set by recordTimeoutError is consumed here: the mark and timeout
            // count are cleared and this round is skipped, and because the stored time is not
            // changed the next heartbeat tries again.
            if (failedPulls.contains(pullKey)) {
                CLogUtil.D(tag, "clientLive已被注册主动事件，等待开屏或锁屏清楚");
                failedPulls.remove(pullKey);
                timeoutCount = 0;
                runningPulls.remove(pullKey);
                return;
            }
            // The UDP channel is rebuilt before each pull that gets this far.
            startUdpClient();
            cn.evledex.richpush.util.PushApi.pull(token, new HttpCallBack() {
                @Override
                public void onSuccess(String response) {
                    CLogUtil.D("devlog", "response-->" + response);
                    runningPulls.remove(pullKey);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.optJSONObject("data");
                        CLogUtil.D("devlog", "data-->" + data);
                        int pull_interval = data.optInt("pull_interval");
                        CLogUtil.D("devlog", "pull_interval-->" + pull_interval);
                        // pull_interval is stored as given; a missing value is stored as 0, which
                        // the scheduling code below treats as 24 hours.
                        ContentProviderHelp.setStringProvider(service, intervalKey, pull_interval + "");
                        JSONArray jsonArray = data.optJSONArray("push_info");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject tempJsonObject = jsonArray.getJSONObject(i);
                                // Each entry becomes a "pull" channel MsgEvent; package_name
                                // decides in distributeMsg whether it is forwarded to another app
                                // or broadcast locally.
                                MsgEvent msgEvent = new MsgEvent();
                                msgEvent.setChannel("pull");
                                msgEvent.setMsgId(tempJsonObject.optString("msg_id"));
                                msgEvent.setTitle(tempJsonObject.optString("title"));
                                msgEvent.setContent(tempJsonObject.optString("desc"));
                                msgEvent.setImg(tempJsonObject.optString("image"));
                                msgEvent.setTicker(tempJsonObject.optString("ticker"));
                                msgEvent.setPkg(tempJsonObject.optString("package_name"));
                                msgEvent.setSmall_picture_url(tempJsonObject.optString("small_picture_url"));
                                msgEvent.setBig_picture_url(tempJsonObject.optString("big_picture_url"));
                                String ext = tempJsonObject.optString("ext1");
                                JSONObject extJSON = TextUtils.isEmpty(ext) ? new JSONObject() : new JSONObject(ext);
                                // The stored account value is added to each message's ext JSON as
                                // "phone", replacing any "phone" key the server sent.
                                extJSON.put("phone",ContentProviderHelp.getStringProvider(service, "account", ""));
                                msgEvent.setExt(NBSJSONObjectInstrumentation.toString(extJSON));
                                distributeMsg(msgEvent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // 更新本次下次pull的调度
                    long nextLiveTime = System.currentTimeMillis();
                    long interval = Long.parseLong(ContentProviderHelp.getStringProvider(service, intervalKey, "0"));
                    CLogUtil.D(tag, "读取存储的T1值为-->" + ClientUtil.formatDuration(interval));
                    // Example: an interval of 3,600,000 schedules the next pull one hour after
                    // now; 0 becomes 86,400,000 (24 hours).
                    if (interval == 0) {
                        interval = 86400000L;
                        CLogUtil.D(tag, "读取的T1值为0，设置默认值" + ClientUtil.formatDuration(interval));
                    }
                    nextLiveTime += interval;
                    CLogUtil.D(tag,
                            "设置下次调nextLive时间为-->" + ClientUtil.formatTime(nextLiveTime));
                    ContentProviderHelp.setStringProvider(service, lastPullTimeKey, nextLiveTime + "");
                }

                @Override
                public void onFailed(int code, String err) {
                    CLogUtil.D(tag, "code->" + code + " msg->" + err);
                    // The failure is counted before the flag is cleared; the next pull time is
                    // then set the same way as on success, using the last stored interval.
                    recordTimeoutError(err, pullKey);
                    runningPulls.remove(pullKey);
                    // 更新本次下次pull的调度
                    long nextLiveTime = System.currentTimeMillis();
                    long interval = Long.parseLong(ContentProviderHelp.getStringProvider(service, intervalKey, "0"));
                    CLogUtil.D(tag, "读取存储的T1值为-->" + ClientUtil.formatDuration(interval));
                    if (interval == 0) {
                        interval = 86400000L;
                        CLogUtil.D(tag, "读取的T1值为0，设置默认值" + ClientUtil.formatDuration(interval));
                    }
                    nextLiveTime += interval;
                    CLogUtil.D(tag,
                            "设置下次调nextLive时间为-->" + ClientUtil.formatTime(nextLiveTime));
                    ContentProviderHelp.setStringProvider(service, lastPullTimeKey, nextLiveTime + "");
                }
            });
            // The retry and server-info tasks start right after the pull request is issued, on
            // every due pull that is not skipped.
            initDaemonTasks();
            return;
        }
        // Not yet due (or no time stored): log the due time and clear the in-progress flag.
        CLogUtil.D(tag, "clientLive时间未到-->" + ClientUtil.formatTime(lastLiveTime));
        runningPulls.remove(pullKey);
    }

    /**
     * 记录超时错误，达到上限后记录该请求为失败
     *
     * @param err
     * @param pk
     * @return
     */
    private boolean recordTimeoutError(String err, String pk) {
        // Empty or null messages, and any message without "timeout" in any case, leave the count
        // unchanged.
        if (TextUtils.isEmpty(err)) return false;
        String s = err.toLowerCase();
        if (s.contains("timeout")) {
            timeoutCount++;
            // Example with maxRetryCount 5: timeouts one to four return false; the fifth makes the
            // count 5, marks pk in failedPulls and returns true.
            if (timeoutCount < maxRetryCount) {
                CLogUtil.D(tag, "网络无法到达错误次数" + timeoutCount + "未达到上限 " + maxRetryCount);
                return false;
            }
            CLogUtil.D(tag, "网络问题，注册监听-->" + pk);
            failedPulls.add(pk);
            return true;
        }
        return false;
    }

    /**
     * 上传丢失的点击记录
     */
    private void reportFailedClicks() {
        CLogUtil.D(tag, "上传未成功的点击回执");
        String ss = ContentProviderHelp.getStringProvider(service, "lastClickUploadFailedMsgId", "");
        CLogUtil.D(tag, "old clickfailedList" + ss);
        if (TextUtils.isEmpty(ss)) {
            CLogUtil.D(tag, "没有要重新上传的回执ID");
            return;
        }
        Gson gson = new Gson();
        // The stored value is a JSON list of maps with "msgId" and "channel" keys.
        List<Map<String, String>> needReportMsgIdList =
                NBSGsonInstrumentation.fromJson(gson, ss, new TypeToken<List<Map<String, String>>>() {
                }.getType());
        // Reversing puts the most recently added entries first.
        Collections.reverse(needReportMsgIdList);
        // 每次最多只上传两个
        if (needReportMsgIdList.size() > 2) {
            List<Map<String, String>> temp = new ArrayList<>();
            temp.add(needReportMsgIdList.get(0));
            temp.add(needReportMsgIdList.get(1));
            ContentProviderHelp.setStringProvider(service, "lastClickUploadFailedMsgId",
                    NBSGsonInstrumentation.toJson(gson, needReportMsgIdList));
            needReportMsgIdList = temp;
        }
        for (int i = 0; i < needReportMsgIdList.size(); i++) {
            Map<String, String> info = needReportMsgIdList.get(i);
            PushApi.uploadClick(info.get("msgId"), info.get("channel"));
        }
    }

    /**
     * 上传丢失的回执记录
     */
    private void reportFailedReceipts() {
        CLogUtil.D(tag, "上传未成功的回执");
        String ss = ContentProviderHelp.getStringProvider(service, "lastRECEIPTUploadFailedMsgId", "");
        CLogUtil.D(tag, "old failedList" + ss);
        if (TextUtils.isEmpty(ss)) {
            CLogUtil.D(tag, "没有要重新上传的回执ID");
            return;
        }
        Gson gson = new Gson();
        // Same handling as reportFailedClicks, except that each map also carries "isShow", which
        // is sent with the receipt.
        List<Map<String, String>> needReportShowMsgIdList =
                NBSGsonInstrumentation.fromJson(gson, ss, new TypeToken<List<Map<String, String>>>() {
                }.getType());
        Collections.reverse(needReportShowMsgIdList);
        // 每次最多只上传两个
        if (needReportShowMsgIdList.size() > 2) {
            List<Map<String, String>> temp = new ArrayList<>();
            temp.add(needReportShowMsgIdList.get(0));
            temp.add(needReportShowMsgIdList.get(1));
            ContentProviderHelp.setStringProvider(service, "lastRECEIPTUploadFailedMsgId",
                    NBSGsonInstrumentation.toJson(gson, needReportShowMsgIdList));
            needReportShowMsgIdList = temp;
        }
        for (int i = 0; i < needReportShowMsgIdList.size(); i++) {
            Map<String, String> info = needReportShowMsgIdList.get(i);
            PushApi.uploadReceipt(info.get("msgId"), info.get("channel"), info.get("isShow"));
        }
    }

    @NBSInstrumented
    public class UdpClient extends UDPClientBase {

        public UdpClient(byte[] token, int appId, String server, int port) throws Exception {
            super(token, appId, server, port);
        }

        @Override
        public boolean hasNetworkConnection() {
            // Network availability for the base client comes from NetworkUtil2 checking the host
            // service.
            return NetworkUtil2.isConnected(service);
        }

        @Override
        protected synchronized void reset() throws Exception {
            super.reset();
            CLogUtil.D(tag, "reset");
        }

        @Override
        public synchronized void start() throws Exception {
            super.start();
            CLogUtil.D(tag, "start");
        }

        @Override
        public void trySystemSleep() {
        }

        public void stopClient() {
            CLogUtil.D(tag, "stop");
        }

        @Override
        public void onPushMessage(org.ddpush.im.v1.client.appuser.Message p) {
            // A null message or empty payload returns before saveClientStats runs.
            if (null == p) return;
            if (null == p.getData() || p.getData().length == 0) return;
            p.getCmd();
            long id = 0;
            if (p.getCmd() == 0x11) {
                // For command 0x11, eight bytes starting at offset 5 are read as a long into id.
                id = ByteBuffer.wrap(p.getData(), 5, 8).getLong();
            }
            if (p.getCmd() == (byte) 0x20) {
                String ddpushMsg = "";
                try {
                    // For command 0x20, getContentLength() bytes starting at offset 5 are decoded
                    // as UTF-8 text.
                    ddpushMsg = new String(p.getData(), 5, p.getContentLength(), "UTF-8");
                    CLogUtil.D(tag, "ddpush收到消息-->" + ddpushMsg);
                    String account = "";
                    String textMsg = ddpushMsg;
                    if (null != textMsg) {
                        // Example: "m1@@u2" gives msgId "m1" and account "u2"; text without "@@"
                        // becomes the msgId whole with an empty account.
                        String[] split = textMsg.split("@@");
                        if (null != split && split.length > 0) {
                            textMsg = split[0];
                            account = split.length > 1 ? split[1] : "";
                        }
                    }
                    // 此处消除的是重推，非完全重复消息
                    try {
                        // Only a repeat of the single last stored text is dropped, so an older
                        // message that comes back after a different one is delivered again.
                        String lastDdpushMsg = ContentProviderHelp.getStringProvider(service, "lastDdpushMsg", "");
                        if (TextUtils.isEmpty(ddpushMsg) || ddpushMsg.equals(lastDdpushMsg)) {
                            CLogUtil.D(tag, "ddpush收到的消息ID重复了");
                            return;
                        } else {
                            ContentProviderHelp.setStringProvider(service, "lastDdpushMsg", ddpushMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The full received text is parsed as JSON; ext1 is preferred over ext, and
                    // the picture URLs come from that nested JSON.
                    JSONObject jsonObject = new JSONObject(ddpushMsg);
                    String ext = "";
                    if (jsonObject.has("ext1")) {//有ext1 则取ext1
                        ext = jsonObject.optString("ext1");
                    } else if (jsonObject.has("ext")) {//没有则取ext
                        ext = jsonObject.optString("ext");
                    }
                    JSONObject extJSON = TextUtils.isEmpty(ext) ? new JSONObject() : new JSONObject(ext);
                    String big_picture_url = "";
                    String small_picture_url = "";
                    if (extJSON.has("big_picture_url")) {
                        big_picture_url = extJSON.optString("big_picture_url");
                    }
                    if (extJSON.has("small_picture_url")) {
                        small_picture_url = extJSON.optString("small_picture_url");
                    }
                    String title = "";
                    if (jsonObject.has("title")) {
                        title = jsonObject.optString("title");
                    }

                    MsgEvent msgEvent = new MsgEvent();
                    msgEvent.setBig_picture_url(big_picture_url);
                    msgEvent.setSmall_picture_url(small_picture_url);
                    msgEvent.setTitle(title);
                    msgEvent.setPhone(account);
                    msgEvent.setMsgId(textMsg);
                    msgEvent.setChannel(RichPushManager.DETAIL_CHANNEL);
                    // ext holds the whole received text, not only the nested ext value.
                    msgEvent.setExt(ddpushMsg);
                    msgEvent.setPkg("");
                    // Arrival is reported unless this provider value is set to something other
                    // than "true"; "true" is also the default.
                    if("true".equals(ContentProviderHelp
                            .getStringProvider(RichPushManager.getInstance().getApplication(), " ", "true"))) {
                        CLogUtil.D(tag, "ddpush收到上传回执");
                        PushApi.uploadArrival(msgEvent.getMsgId(), "ddpush");
                    }
                    String s = NBSGsonInstrumentation.toJson(new Gson(), msgEvent);
                    String msg = MessageCodec.encode(s);
                    Intent mIntent = new Intent(Constant.RICH_PUSH_RECEIVER);
                    mIntent.setPackage(service.getPackageName());
                    mIntent.putExtra("type", Constant.TYPE_MSG);
                    mIntent.putExtra("data", msg);
                    service.sendBroadcast(mIntent);
                } catch (Exception e) {
                    // On any failure the raw payload bytes are logged through NetworkUtil2 and the
                    // exception is passed to ExceptionReporter.
                    NetworkUtil2.logBytes(p.getData(), 5, p.getContentLength());
                    ExceptionReporter.report(e);
                }
            }
            // Counters are saved after every message with data, whatever its command.
            saveClientStats();
        }

    }

    private class PlaceholderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Built with the instance so that onCreate can register it; onDestroy unregisters it when it
     * is not null.
     */
    private DaemonReceiver daemonReceiver = new DaemonReceiver();

    @NBSInstrumented
    public class DaemonReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            CLogUtil.D(tag, "DaemonReceiver Receive");
            if (intent != null) {
                // Missing type defaults to 0 and falls to default, so the broadcast is ignored.
                int type = intent.getIntExtra("type", 0);
                String data = intent.getStringExtra("data");
                CLogUtil.D(tag, "type-->" + type);
                switch (type) {
                    case Constant.TYPE_MSG:
                        try {
                            Gson gson = new Gson();
                            // The data must be MessageCodec-encoded MsgEvent JSON, as sent by
                            // distributeMsg; decoding or parse errors are caught and printed.
                            String s = MessageCodec.decode(data);
                            MsgEvent msgEvent = NBSGsonInstrumentation.fromJson(gson, s,
                                    MsgEvent.class);
                            distributeMsg(msgEvent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case Constant.TYPE_TEST_AWAKE_SERVICE:
                        CLogUtil.D(tag, "收到唤醒");
                        // Resetting the gate to "0" lets the next startEntryService(false) through
                        // at once.
                        ContentProviderHelp.setStringProvider(service, lastStartEnterKey, "0");
                        startEntryService(false);
                    default:
                        break;
                }
            }
        }
    }
}
