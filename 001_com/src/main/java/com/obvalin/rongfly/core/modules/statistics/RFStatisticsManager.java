/*
 * Records user-action statistics against a table of tracked events read from the app's assets, and
 * periodically uploads the recorded files. At init the asset JSON is parsed into eventMap, keyed
 * by module code and then by event id. Each write method checks `enabled` and that the id is
 * known, then queues tasks that persist an action record and the event details. All file and
 * upload work goes through one single-thread executor, so queued tasks run one at a time in
 * submission order. A one-shot alarm that StatisticsAlarmReceiver re-arms on every firing queues
 * an upload of the current statistics files roughly every hour.
 */
package com.obvalin.rongfly.core.modules.statistics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obvalin.androidbase.threadpool.PriorityThreadFactory;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.statistics.model.RFBuriedPointInfo;
import com.obvalin.rongfly.core.modules.statistics.model.RFStatisticsEventInfo;
import com.obvalin.rongfly.core.modules.statistics.model.RFStatisticsModuleInfo;
import com.obvalin.rongfly.core.modules.statistics.model.RFStatisticsUserAction;
import com.obvalin.rongfly.core.modules.statistics.model.RFStatisticsUserEnvironment;
import com.obvalin.rongfly.utils.ChannelUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Singleton created by createInstance. Most of its state is static and shared by the static write
 * methods, so those methods work without an instance once init has loaded eventMap.
 */
public class RFStatisticsManager extends RFBaseManager {

    /**
     * Set only by createInstance. getInstance asserts it is non-null, while
     * StatisticsAlarmReceiver reads it directly and tolerates null.
     */
    private static RFStatisticsManager instance = null;

    /**
     * Core size 0, a maximum of 1 and an unbounded queue give at most one worker thread. It is
     * started on demand and ends after 5 idle seconds. Tasks run strictly one after another in the
     * order they were queued. Because the queue never fills, the reject handler is reached only if
     * the executor is shut down.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PriorityThreadFactory("rongfly-statistics", Process.THREAD_PRIORITY_BACKGROUND), new StatisticsRejectHandler());

    /**
     * Created in init for every SDK type. uploadDirectory dereferences it, so uploads need init to
     * have run first.
     */
    static RFStatisticsHttpHelper httpHelper;

    /**
     * 不同的code表示不同的操作：
     * [00]—App启动事件；
     * [01]—登录事件；
     * [02]—通讯录事件；
     * [03]—Calling事件；
     * [04]—消息中心;
     * [05]—群组聊天;
     * [06]—搜索
     * [07]—个人设置
     * [08]—升级APP
     * [10]—公共账号
     * [11]—应用中心
     * [12]—红包
     * [14]—群发消息通知
     * [16]—创建小圈子
     * [18]——回执
     * [19]——文件传输器
     * [20]——设备管理
     */
    public class EventType {
        /**
         * Module codes; each must equal a module's code in the asset JSON to find its event map.
         * "99" is the module that buriedPerformancePoint reads.
         */
        static final String app = "00";
        static final String signIn = "01";
        static final String contact = "02";
        static final String newCalling = "03";
        static final String message = "04";
        static final String chat = "05";
        static final String search = "06";
        static final String profile_setting = "07";
        static final String update_app = "08";
        static final String publicAccount = "10";
        static final String appCenter = "11";
        static final String redBag = "12";
        static final String mass = "14";
        static final String smallRing = "16";
        static final String reply = "18";
        static final String fileTransferer = "19";
        static final String duoDevice = "20";
        static final String other = "99";
    }

    public static final int EXCEPTION_CODE = -503;

    /**
     * Starts true and is cleared only in init, for a null channel or a development channel.
     * Nothing shown sets it back to true. Write methods check it, but uploads do not.
     */
    private static boolean enabled = true;

    /**
     * Maps module code to (event tid to event info). loadBuriedPointInfo replaces the whole map.
     * An absent module yields null from get(), which every write method treats as "record
     * nothing".
     */
    static HashMap<String/*一级目录*/, HashMap<String, RFStatisticsEventInfo>> eventMap = new HashMap<String, HashMap<String, RFStatisticsEventInfo>>();
    /**
     * The parsed asset; only its module list is used, to fill eventMap.
     */
    private static RFBuriedPointInfo buriedPointInfo;
    /**
     * Assigned only in init after the SDK-type check, so they stay null for HWX and PUBAPP builds;
     * scheduleAlarm must not run in that case.
     */
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    /**
     * Stored by createInstance and used by init to read assets, system services and the channel.
     */
    static Context appContext;

    public static final String SPLITCHAR = "$";

    /**
     * Private so createInstance is the only way to build the singleton.
     */
    private RFStatisticsManager() {
    }

    /**
     * Replaces any earlier instance without touching the static maps. It must run before
     * getInstance and init, because init reads appContext.
     */
    public static void createInstance(Context context) {
        instance = new RFStatisticsManager();
        appContext = context;
    }

    /**
     * Fails the assertion if createInstance has not run yet.
     */
    public static RFStatisticsManager getInstance() {
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    @Override
    public void init() {
        // Created before the early return, so HWX and PUBAPP builds still get a helper even though
        // they never schedule uploads.
        httpHelper = new RFStatisticsHttpHelper(appContext);
        // These SDK types skip the alarm, the channel check and asset loading. enabled stays true,
        // but eventMap keeps its initial empty map, so every write method finds no module and
        // records nothing.
        if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP) {
            return;
        }
        alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(appContext, StatisticsAlarmReceiver.class);
        alarmIntent.setAction("com.obvalin.rongfly.statistics");
        // The request code is the action string's hash, and FLAG_CANCEL_CURRENT cancels any
        // matching pending intent first. Calling init again therefore replaces the alarm target
        // instead of stacking a second one.
        pendingIntent = PendingIntent.getBroadcast(appContext, "com.obvalin.rongfly.statistics".hashCode(), alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        //每小时发送一次统计信息
        scheduleAlarm();
        // The alarm is already armed at this point, so disabled channels still run the hourly
        // upload; only recording stops.
        final String channelId = ChannelUtils.getChannel(appContext);
        if (channelId == null || channelId.equals("devexperience") || channelId.equals("devonline")) {//测试版渠道ID和实验版渠道ID和开发版渠道ID
            enabled = false;
        }
        // Loaded last; until it finishes, eventMap is the initial empty map and writes are
        // ignored.
        loadBuriedPointInfo(appContext);
    }

    /**
     * Does nothing: the alarm stays armed, and enabled and eventMap keep their values.
     */
    @Override
    public void clear() {
    }

    /**
     * Sets a single alarm one hour from now on the elapsed-time clock. The non-wakeup type waits
     * for the device to be awake. From KitKat, set() may be deferred, so setExact is used there.
     * The chain continues only because the receiver calls this again on each firing.
     */
    private void scheduleAlarm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR, pendingIntent);
        }
    }

    /**
     * Static so the system can instantiate it from the manifest without an outer instance. It
     * reaches the manager only through the static instance field.
     */
    public static class StatisticsAlarmReceiver extends BroadcastReceiver {
        RFStatisticsManager manager;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A process that the alarm starts has no manager until the core starts; its init arms
            // the alarm again.
            manager = instance;
            if (manager == null) {
                return;
            }
            // Re-arms first, for any intent, so the hourly chain continues even when the action
            // does not match.
            manager.scheduleAlarm();
            if (intent != null) {
                String action = intent.getAction();
                // Only the action set in init leads to an upload, which is queued on the executor
                // rather than run on the receiver's thread.
                if ("com.obvalin.rongfly.statistics".equals(action)) {
                    manager.uploadStatisticsFiles();
                }
            }
        }
    }

    /**
     * Reads the "RFBuriedPointInfo" asset, parses it with Gson and indexes it as module code →
     * (tid → event). The log lines time the read, the parse and the indexing.
     */
    private void loadBuriedPointInfo(Context context) {
        // A fresh map is assigned up front, so a failed or empty load leaves an empty index
        // instead of the previous one.
        eventMap = new HashMap<String, HashMap<String, RFStatisticsEventInfo>>();
        long start_time = System.currentTimeMillis();
        String jsonstr = FileUtil.getTxtFromAssets(context, "RFBuriedPointInfo");
        long time = System.currentTimeMillis();
        LogObvalin.i("RF_Statistics_RFStatisticsManager", "getBuriedPointFromAssets getTxtFromAssets consume = " + (time - start_time));
        // An empty or missing asset text skips parsing, so eventMap stays empty and no event can
        // be recorded.
        if (!TextUtils.isEmpty(jsonstr)) {
            try {
                buriedPointInfo = new Gson().fromJson(jsonstr, RFBuriedPointInfo.class);
                long time2 = System.currentTimeMillis();
                LogObvalin.e("RF_Statistics_RFStatisticsManager", "getBuriedPointFromAssets json data consume = " + (time2 - time));
                // A null module list, module, event list or eid throws here or in the loop. The
                // catch below logs it, and modules already indexed stay in eventMap.
                int modulenum = buriedPointInfo.module.size();
                for (int i = 0; i < modulenum; i++) {
                    RFStatisticsModuleInfo moduleinfo = buriedPointInfo.module.get(i);
                    HashMap<String, RFStatisticsEventInfo> events = new HashMap<String, RFStatisticsEventInfo>();
                    // A repeated module code replaces the earlier module's map; only the last
                    // module with that code is kept.
                    eventMap.put(moduleinfo.code, events);
                    int eventnum = moduleinfo.event.size();
                    for (int j = 0; j < eventnum; j++) {
                        RFStatisticsEventInfo eventinfo = moduleinfo.event.get(j);
                        // Turns "&quot;" entities in eid back into literal double quotes.
                        eventinfo.eid = eventinfo.eid.replace("&quot;", "\"");
                        // Keyed by tid, which is what callers pass as operationEventId. A repeated
                        // tid keeps the last entry.
                        events.put(eventinfo.tid, eventinfo);
                    }
                }
                LogObvalin.e("RF_Statistics_RFStatisticsManager", "getBuriedPointFromAssets data put to HashMap consume = " + (System.currentTimeMillis() - time2));
            } catch (Exception e) {
                // Any parse or indexing failure ends loading here without rethrowing, leaving
                // eventMap partly filled.
                LogObvalin.e("RF_Statistics_RFStatisticsManager","getBuriedPointFromAssets Exception ", e);
            }
        }
    }

    /**
     * Unlike the other write methods, it saves only the event info and queues no user-action
     * record.
     */
    public static void writeAppStartActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.app);
        // Both checks are needed: enabled is false on development channels, and map is null when
        // the module code is not in the asset.
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Looks the id up in the sign-in module ("01"). It builds an action record from the event's
     * fid, sid and cus, and queues that record before the event info. The single-thread executor
     * keeps the two saves in that order.
     */
    public static void writeLoginActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.signIn);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                // Milliseconds since boot, including sleep, not wall-clock time. Values only
                // compare within one boot.
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                // Both saves are queued and return at once, so the caller never waits on file I/O
                // and never sees a task's exception.
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Same as the one-argument form, but the saved event carries the reason; loginResult passes
     * error codes here, e.g. errorCode 500 becomes reason "500".
     */
    public static void writeLoginActionToFile(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.signIn);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                // The reason is written onto a copy, not onto the shared entry held in eventMap.
                // It does not carry over to later calls with the same id.
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Records an id from the message module ("04") without a reason.
     */
    public static void writeMessageActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.message);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Message-module ("04") record with a reason; a null reason is allowed and simply stored on
     * the copy.
     */
    public static void writeMessageActionToFile(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.message);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Contact-module ("02") record whose saved event info carries the reason.
     */
    public static void writeContactActionToFile(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.contact);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Contact-module ("02") record without a reason; the shared eventMap entry is saved as is.
     */
    public static void writeContactActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.contact);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Calling-module ("03") record without a reason.
     */
    public static void writeNewCallingActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.newCalling);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Calling-module ("03") record with a reason attached to a copy of the event info.
     */
    public static void writeNewCallingActionToFile(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.newCalling);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Group-chat module ("05") record with a reason. An unknown id, or a disabled recorder, queues
     * nothing.
     */
    public static void writeClusterChatActionToFile(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.chat);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Group-chat module ("05") record without a reason.
     */
    public static void writeClusterChatActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.chat);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Search-module ("06") record; this module has no reason overload.
     */
    public static void writeSearchActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.search);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Personal-settings module ("07") record without a reason.
     */
    public static void writeProfileSettingActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.profile_setting);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Personal-settings module ("07") record with a reason.
     */
    public static void writeProfileSettingActionToFile(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.profile_setting);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Update-app module ("08") record without a reason.
     */
    public static void writeUpdateAppActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.update_app);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Update-app module ("08") record with a reason.
     */
    public static void writeUpdateAppActionToFile(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.update_app);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * App-center module ("11") record without a reason.
     */
    public static void writeAppCenterActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.appCenter);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * App-center module ("11") record with a reason.
     */
    public static void writeAppCenterActionToFile(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.appCenter);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Public-account module ("10") record without a reason.
     */
    public static void writePublicActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.publicAccount);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    public static void writePublicActionToFile(String operationEventId, String reason) {
        // Unique to this overload: a null or empty reason records nothing at all, rather than
        // recording the event without a reason.
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.publicAccount);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Group-notification module ("14") record without a reason.
     */
    public static void writeMassActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.mass);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Group-notification module ("14") record with a reason.
     */
    public static void writeMassActionToFile(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.mass);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Receipt module ("18") record without a reason.
     */
    public static void writeReplyActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.reply);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Receipt module ("18") record with a reason.
     */
    public static void writeReplyActionToFile(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.reply);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * File-transfer module ("19") record without a reason.
     */
    public static void writeFileTransferActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.fileTransferer);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * File-transfer module ("19") record with a reason.
     */
    public static void writeFileTransferActionToFile(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.fileTransferer);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Device-management module ("20") record without a reason.
     */
    public static void writeDeviceActionToFile(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.duoDevice);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Device-management module ("20") record with a reason.
     */
    public static void writeDeviceActionToFile(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.duoDevice);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Records an id from module "99". It follows the same checks and save order as the other write
     * methods.
     */
    public static void buriedPerformancePoint(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.other);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Module "99" record with a reason on a copy of the event info.
     */
    public static void buriedPerformancePoint(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.other);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Red-bag module ("12") record without a reason.
     */
    public static void buriedRedBagPoint(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.redBag);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Red-bag module ("12") record with a reason.
     */
    public static void buriedRedBagPoint(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.redBag);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Small-circle module ("16") record without a reason.
     */
    public static void buriedLittleGroupPoint(String operationEventId) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.smallRing);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * Small-circle module ("16") record with a reason.
     */
    public static void buriedLittleGroupPoint(String operationEventId, String reason) {
        HashMap<String, RFStatisticsEventInfo> map = eventMap.get(EventType.smallRing);
        if (enabled && map != null) {
            RFStatisticsEventInfo eventinfo = map.get(operationEventId);
            if (eventinfo != null) {
                eventinfo = withReason(eventinfo, reason);
                RFStatisticsUserAction action = new RFStatisticsUserAction();
                action.t = SystemClock.elapsedRealtime();
                action.eid = operationEventId;
                action.fid = eventinfo.fid;
                action.sid = eventinfo.sid;
                action.cus = eventinfo.cus;
                saveUserAction(action);
                saveEventInfo(eventinfo);
            }
        }
    }

    /**
     * 记录开始登录事件（按登录方式区分）
     */
    public static void startLogin() {
        // Only the MAIN SDK records a login start. A login type other than 1, 2 or 3 records
        // nothing.
        if (RFConfig.sdkType == RFSdkType.MAIN) {
            // getLoginBean() is called again in each branch, so a bean that changes between calls
            // could match a later branch.
            if (RFLoginMgr.getInstance().getLoginBean().getLoginType() == 1) {
                writeLoginActionToFile("00001");
            } else if (RFLoginMgr.getInstance().getLoginBean().getLoginType() == 2) {
                writeLoginActionToFile("00007");
            } else if (RFLoginMgr.getInstance().getLoginBean().getLoginType() == 3) {
                writeLoginActionToFile("00015");
            }
        }
    }

    /**
     * 记录登录结果，首次登录失败时上传登录统计
     */
    public static void loginResult(boolean isSuccess, int errorCode) {
        // First logins are split by login type and SDK type. Later logins record only one
        // success/failure pair on MAIN, or a single PAD case below.
        if (RFLoginMgr.getInstance().getLoginBean().isFirstLogin()) {
            if (RFLoginMgr.getInstance().getLoginBean().getLoginType() == 1) {
                if (RFConfig.sdkType == RFSdkType.MAIN) {
                    if (isSuccess) {
                        // The file-creation task is queued before the login record, so the
                        // single-thread executor creates the file before the record is saved.
                        createNewStatisticsFile("00003");
                        writeLoginActionToFile("00003");
                    } else {
                        // The error code becomes the reason string, e.g. -503 becomes "-503". The
                        // login statistics upload is queued right after the record, so it runs
                        // after the record is saved.
                        writeLoginActionToFile("00002", "" + errorCode);
                        uploadLoginStatistics();
                    }
                }
            } else if (RFLoginMgr.getInstance().getLoginBean().getLoginType() == 2) {
                if (RFConfig.sdkType == RFSdkType.MAIN) {
                    if (isSuccess) {
                        createNewStatisticsFile("00009");
                        writeLoginActionToFile("00009");
                    } else {
                        writeLoginActionToFile("00008", "" + errorCode);
                        uploadLoginStatistics();
                    }
                }
            } else if (RFLoginMgr.getInstance().getLoginBean().getLoginType() == 3) {
                if (RFConfig.sdkType == RFSdkType.MAIN) {
                    if (isSuccess) {
                        createNewStatisticsFile("00017");
                        writeLoginActionToFile("00017");
                    } else {
                        writeLoginActionToFile("00016", "" + errorCode);
                        uploadLoginStatistics();
                    }
                } else if (RFConfig.sdkType == RFSdkType.PAD) {
                    if (isSuccess) {
                        createNewStatisticsFile("00010");
                        writeLoginActionToFile("00010");
                    } else {
                        writeLoginActionToFile("00009", "" + errorCode);
                        uploadLoginStatistics();
                    }
                }
            } else if (RFLoginMgr.getInstance().getLoginBean().getLoginType() == 4 && RFConfig.sdkType == RFSdkType.PAD) {
                if (isSuccess) {
                    createNewStatisticsFile("00003");
                    writeLoginActionToFile("00003");
                } else {
                    writeLoginActionToFile("00002", "" + errorCode);
                    uploadLoginStatistics();
                }
            }
        } else if (RFConfig.sdkType == RFSdkType.MAIN) {
            if (isSuccess) {
                writeLoginActionToFile("00029");
            } else {
                writeLoginActionToFile("00028", "" + errorCode);
            }
        } else if (RFConfig.sdkType == RFSdkType.PAD && !isSuccess && errorCode == 422) {
            writeLoginActionToFile("00013");
        }
    }

    /**
     * Each public task method wraps its task in a FutureTask that nobody keeps. The return value
     * and any exception stay inside that FutureTask.
     */
    public void writeUserEnvironmentToFile(RFStatisticsUserEnvironment userEnvironment) {
        Callable callable = new WriteUserEnvironmentTask(this, userEnvironment);
        executor.execute(new FutureTask(callable));
    }

    /**
     * Queued behind any pending writes, so it runs after events recorded earlier.
     */
    public void uploadAppStartInfo() {
        Callable callable = new UploadAppStartTask(this);
        executor.execute(new FutureTask(callable));
    }

    /**
     * Instance form: the task receives this manager.
     */
    public void createNewStatisticsFile() {
        Callable callable = new CreateStatisticsFileTask(this);
        executor.execute(new FutureTask(callable));
    }

    /**
     * Static form used by loginResult. The event id is passed to the task, and it queues like
     * every other task here.
     */
    public static void createNewStatisticsFile(String operationEventId) {
        Callable callable = new CreateNamedStatisticsFileTask(operationEventId);
        executor.execute(new FutureTask(callable));
    }

    /**
     * No-argument form; the task gets only this manager, not an environment object.
     */
    public void writeUserEnvironmentToFile() {
        Callable callable = new WriteUserEnvironmentFileTask(this);
        executor.execute(new FutureTask(callable));
    }

    /**
     * Queues the action for the background thread and returns at once. The action object must not
     * be changed after this call.
     */
    private static void saveUserAction(final RFStatisticsUserAction action) {
        Callable callable = new SaveUserActionTask(action);
        executor.execute(new FutureTask(callable));
    }

    /**
     * Queues the event info, which is either the shared eventMap entry or a copy from withReason.
     */
    private static void saveEventInfo(final RFStatisticsEventInfo eventinfo) {
        Callable callable = new SaveEventInfoTask(eventinfo);
        executor.execute(new FutureTask(callable));
    }

    /**
     * Builds a deep copy with a Gson round trip and sets reason on the copy, so the shared
     * eventMap entry is never changed. Fields Gson skips, such as transient ones, take default
     * values in the copy.
     */
    private static RFStatisticsEventInfo withReason(RFStatisticsEventInfo eventinfo, String reason) {
        Gson gson = new Gson();
        RFStatisticsEventInfo copy = gson.fromJson(gson.toJson(eventinfo), RFStatisticsEventInfo.class);
        copy.reason = reason;
        return copy;
    }

    /**
     * Called by the alarm receiver. It runs on the executor, after any writes queued before it.
     */
    private void uploadStatisticsFiles() {
        Callable callable = new UploadCurrentStatisticsTask(this);
        executor.execute(new FutureTask(callable));
    }

    /**
     * Static so loginResult can queue it without the instance.
     */
    private static void uploadLoginStatistics() {
        Callable callable = new UploadLoginStatisticsTask();
        executor.execute(new FutureTask(callable));
    }

    /**
     * Walks the tree depth first and sends each non-empty file through httpHelper. A null listing,
     * from a non-directory or an I/O error, ends that branch quietly.
     */
    private static void uploadDirectory(File file) {
        File[] listfiles = file.listFiles();
        if (listfiles != null && listfiles.length > 0) {
            for (File listfile : listfiles) {
                if (listfile.isDirectory()) {
                    uploadDirectory(listfile);
                } else {
                    // Only files with content are uploaded; zero-length ones are not sent.
                    if (listfile.exists() && listfile.length() > 0) {
                        httpHelper.uploadStatisticsData(listfile);
                    } else {
                        // Empty files are only marked for deletion when the VM exits, not deleted
                        // now.
                        listfile.deleteOnExit();
                    }
                }
            }
        }
    }

    /**
     * Uploads every file under the statistics folder of the logged-in number, synchronously on the
     * calling thread.
     */
    public void uploadCurrentStatistics() {
        // Without a login manager the files are looked up under the folder "0", e.g.
        // ".../PrinofenX/PrinofenX/statistics/0".
        String mobile = RFLoginMgr.getInstance() == null ? "0" : "" + RFLoginMgr.getInstance().getLoginBean().getMobileNum();
        String status = Environment.getExternalStorageState();
        // Nothing happens unless external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            File dir = new File(Environment.getExternalStorageDirectory(),
                    "PrinofenX/PrinofenX/statistics" + File.separator + mobile);
            // The class lock keeps two calls that go through this method from walking the same
            // tree at once. Threads that do not take this lock are not held back.
            synchronized (RFStatisticsManager.class) {
                if (dir.exists() && dir.length() > 0) {
                    uploadDirectory(dir);
                }
            }
        }
    }

    /**
     * Compiles the pattern on each call and requires the whole string to match, e.g. "\\d+"
     * matches "123" but not "a123".
     */
    static boolean matchesPattern(String pattern, String str) {
        return Pattern.compile(pattern).matcher(str).matches();
    }

    /**
     * Maps the active connection to a code: 4 Wi-Fi, 3 LTE, 2 for 3G-class subtypes, 1 for
     * 2G-class subtypes, and 0 for none, disconnected or unrecognized. A connected network that is
     * neither Wi-Fi nor mobile falls through to the last return.
     */
    static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected()) {
                // Wi-Fi is checked first, so it gives 4 whatever the mobile subtype is.
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return 4;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    int subType = info.getSubtype();
                    String ssType = info.getSubtypeName();
                    // Groups telephony subtype constants; 11, 14 and 15 are the raw values of the
                    // subtypes named in their comments.
                    switch (subType) {
                        // 电信和联通CDMA,2G网络
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            // GPRS
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            // EDGE电信和联通的
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            // CDMA
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            // IDEN
                        case 11:
                            // 2G-class subtypes.
                            return 1;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            // HSDPA
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            // HSUPA，联通3G
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            // HSPA
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            // EVDO 电信
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            // EVDO 电信
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            // EVDO 电信
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            // EHRPD 电信
                        case 14:
                            // HSPAP 联通3G3.5G
                        case 15:
                            // 3G-class subtypes, including the EVDO and HSPA variants.
                            return 2;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            // LTE
                            return 3;
                        // default shares the UNKNOWN branch, so any subtype not listed is
                        // classified by its name instead.
                        default:
                            // 初始值
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            // A subtype name of TD-SCDMA, WCDMA or CDMA2000, in any letter case,
                            // counts as 3G. Any other name breaks out and returns 0.
                            if (ssType.equalsIgnoreCase("TD-SCDMA")
                                    || ssType.equalsIgnoreCase("WCDMA")
                                    || ssType.equalsIgnoreCase("CDMA2000")) {
                                return 2;
                            }
                            break;
                    }
                    // Reached after the break for a mobile subtype whose name did not match.
                    return 0;
                }
            } else {
                return 0;
            }
        } else {
            return 0;
        }
        // Reached for a connected network that is neither Wi-Fi nor mobile.
        return 0;
    }

}
