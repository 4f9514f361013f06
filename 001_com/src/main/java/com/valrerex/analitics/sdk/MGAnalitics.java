/*
 * Collects custom and quality analytics events for an Android app and hands them to TrackManager
 * for upload, behind a static facade. The init variants store the app key, channel and client
 * identifiers (and optionally an encrypted device id and host settings), then initSdk runs once,
 * and only in the main process. Events logged before initialization are cached, in memory or in a
 * serialized file, and replayed later. After initSdk, a background task fetches a token and posts
 * HAND_SEND_DATA_INIT to a main-looper handler. That handler sends a first-launch event, replays
 * the cached events, flushes stored log files after a random delay, and then uploads at the
 * configured interval.
 */
package com.valrerex.analitics.sdk;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.valrerex.analitics.common.Mode;
import com.valrerex.analitics.domain.CacheEventInfo;
import com.valrerex.analitics.domain.MapData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.DataUploader;
import app.session.SessionTracker;
import app.session.UrlConfig;
import app.session.DeviceInfo;
import app.session.RsaCipher;

import app.analytics2.Logger2;
import app.analytics2.TrackManager;

import app.core.AppContext;
import app.core.CacheKeyManager;
import app.core.ConfigProvider;
import app.core.TokenManager;

import legacy.LegacyHelper;

@NBSInstrumented
public class MGAnalitics {
    /**
     * Two-thread pool; within this class its only task is the token check that initSdk submits.
     */
    private static ExecutorService workerPool = Executors.newFixedThreadPool(2);
    /**
     * Single-thread executor, so cache-file appends and the replay read of cache_event.data run
     * one at a time, in submission order, never at the same time.
     */
    private static ExecutorService cachedPool = Executors.newSingleThreadExecutor();


    /**
     * Last network type that NetChangedReceiver saw; it starts empty, so the first reading that
     * differs is logged as a change.
     */
    private static String networkType = "";
    /**
     * Set by initSdk and null until then; while it is null, the send helpers throw internally and
     * drop the event, and rejected parameters are not reported.
     */
    private static TrackManager sessionTime;
    /**
     * Assigned only when the device API level is below ICE_CREAM_SANDWICH.
     */
    private static LegacyHelper legacyHelper;

    /**
     * A non-null value is what isInitialized reports. It is set before the main-process check, so
     * a repeated init returns early even when the first call found no matching process.
     */
    private static Application application;
    /**
     * Application context taken in initSdk; the handler uses it to reach TrackManager for periodic
     * uploads.
     */
    private static Context context;

    /**
     * Filled lazily from the commonConfigure preferences by the getters; an empty value is read
     * again on the next call.
     */
    private static String channelId, clientId;

    /**
     * Runs on the main looper and drives the whole upload schedule through the message codes
     * declared below it.
     */
    public static class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HAND_SEND_DATA_INIT:// 发送首次启动事件
                    // mTimerValue最多为30s
                    int mTimerValue = new Random().nextInt(31);
                    // nextInt(31) yields 0 to 30, so a draw of 12 posts HAND_SEND_DATA after 12000
                    // ms. The delay is posted before the first-launch and replay work, so that
                    // work does not push the flush back.
                    handler.sendEmptyMessageDelayed(HAND_SEND_DATA, (mTimerValue) * 1000);
                    // 发送首次启动事件
                    sendFirstLaunch();
                    // 发送缓存数据
                    sendCachedEvents();
                    break;
                case HAND_SEND_DATA:// 发送缓存数据到服务器
                    // Flushes the stored log files once, then starts the periodic chain one
                    // configured interval later.
                    sendLastData();
                    handler.sendEmptyMessageDelayed(HAND_SEND_UPLOAD, ConfigProvider.getInstance().getUploadInterval());
                    break;
                case HAND_SEND_UPLOAD:
                    Logger2.info("定时上报时间:" + ConfigProvider.getInstance().getUploadInterval());
                    // 按配置的间隔定时上报数据
                    if (!handler.hasMessages(HAND_SEND_UPLOAD)) {
                        handler.sendEmptyMessageDelayed(HAND_SEND_UPLOAD,
                                ConfigProvider.getInstance().getUploadInterval());
                    }
                    TrackManager.getInstance(context)
                            .uploadAsync();
                    break;
                case HAND_SEND_TIME_BEGIN:
                    // Once started, this records the wall-clock time and reposts itself every
                    // second, giving TimeChangedReceiver a reference time at most about one second
                    // old.
                    timestamp = System.currentTimeMillis();
                    handler.sendEmptyMessageDelayed(HAND_SEND_TIME_BEGIN, 1000);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Created on the main looper when the class loads, so every scheduled step runs on the UI
     * thread.
     */
    private static TimerHandler handler = new TimerHandler(Looper.getMainLooper());
    private static final int HAND_SEND_DATA_INIT = 3;
    private static final int HAND_SEND_DATA = 4;
    private static final int HAND_SEND_UPLOAD = 2;
    private static final int HAND_SEND_TIME_BEGIN = 1;

    /**
     * Only values that start with '{' and end with '}' are checked; empty values and other strings
     * pass untouched. A value that fails to parse is unescaped and parsed again, and on success
     * the entry is replaced with the re-serialized JSON. Example: {\"a\":1} fails, becomes
     * {"a":1}, and is stored as {"a":1}. The method returns false for a null map, or when any such
     * value still fails after unescaping.
     */
    private static boolean normalizeJsonValues(Map<String, String> eventParams) {
        if (eventParams == null) {
            return false;
        }
        boolean isCustomParamsValid = true;
        for (Map.Entry<String, String> mapEntry : eventParams.entrySet()) {
            String key = mapEntry.getKey();
            String value = mapEntry.getValue();
            if (!TextUtils.isEmpty(value)) {
                if (value.startsWith("{") && value.endsWith("}")) {
                    try {
                        new JSONObject(value);
                    } catch (JSONException e) {
                        Logger2.debug("foramt map value origin string:" + value);
                        // The Java literals mean: each pair of backslashes becomes one, and each
                        // backslash-quote becomes a plain quote.
                        value = value.replace("\\\\", "\\").replace("\\\"", "\"");
                        Logger2.debug("format map value string:" + value);
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            eventParams.put(key, NBSJSONObjectInstrumentation.toString(jsonObject));
                        } catch (JSONException ee) {
                            Logger2.debug("format map value exception:" + ee.getMessage());
                            isCustomParamsValid = false;
                        }

                    }
                }
            }
        }
        return isCustomParamsValid;
    }
    /**
     * The checks run in order: non-blank name, non-null params, JSON repair, initialized,
     * blacklist, endpoint. Any failure returns without sending, and every exception is caught and
     * printed. du is passed through unchanged to TrackManager.addEvent.
     */
    public synchronized static void logCustomEvent(String eventName, Map<String, String> eventParams, int du) {
        try {
            if (eventName== null || eventName.trim().equals("")){
                Logger2.info("----eventName---->>  null or size=0");
                return;
            }
            // 判断入参有效性
            if (eventParams == null) {
                Logger2.debug("----logCustomEvent---->>; eventParams: null");
                return;
            }

            // When a value cannot be repaired, the whole parameter map is uploaded as invalid
            // data, wrapped with the session info; the event name is not part of that payload.
            if (!normalizeJsonValues(eventParams)) {
                if (sessionTime != null) {
                    String sessionInfo = sessionTime.getDeviceInfoJson();
                    if (!TextUtils.isEmpty(sessionInfo)) {
                        DataUploader.getInstance().uploadInvalidData(buildCustomEventJson(sessionInfo, eventParams));
                    }
                }
                return;
            }
            // Because the cache step comes after normalizeJsonValues, cached maps already hold
            // repaired JSON. sendCacheEvents later replays them through this same method.
            if (!DeviceInfo.channelReady) {
                // 未初始化没完成，缓存事件
                cacheEvent("event_custom", eventName, eventParams, du);
                return;
            }

            Logger2.debug("----logCustomEvent---->>eventName: " + eventName + "; eventParams: " + eventParams.toString() + "; du: " + du);

            // 判断是否在请求SDK配置的黑名单中
            ConfigProvider configProvider = ConfigProvider.getInstance();
            if (configProvider.isCustomEventBlocked(eventName)) {
                Logger2.debug("----logCustomEvent----读取SDK配置，在黑名单中，自定义事件不上报");
                return;
            }

            MapData mapData=new MapData();
            if (eventParams!=null && eventParams.size()>0){
                for (Map.Entry<String, String> entry : eventParams.entrySet()) {
                    mapData.put(entry.getKey(),entry.getValue());
                }
            }
            // An empty or null endpoint drops the event silently, after the blacklist check has
            // already passed.
            String endPoint = CacheKeyManager.getInstance().getEndPoint("legacy/shm_video_interface/dataEventService");
            if (endPoint != null && endPoint.length() > 0) {
                sendCustomData(eventName, mapData, du, endPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上报质量事件
    public synchronized static void logQualityEvent(String eventName, Map<String, String> eventParams) {
        // Quality events need a "type" key. The blacklist is checked against that type value, not
        // against eventName; in the shown code the name is used only when the event is cached.
        try {
            if (eventParams == null || !eventParams.containsKey("type")) {
                Logger2.debug("----logQualityEvent----eventParams---->>数据为空，或者无type字段");
                return;
            }
            if (!normalizeJsonValues(eventParams)) {
                if (sessionTime != null) {
                    String sessionInfo = sessionTime.getDeviceInfoJson();
                    if (!TextUtils.isEmpty(sessionInfo)) {
                        DataUploader.getInstance().uploadInvalidData(buildCustomEventJson(sessionInfo, eventParams));
                    }
                }
                return;
            }
            if (!DeviceInfo.channelReady) {
                // 未初始化没完成，缓存事件
                Logger2.debug("----logQualityEvent----未初始化");
                // Cached with du 0, since quality events carry no duration.
                cacheEvent("event_quality", eventName, eventParams, 0);
                return;
            }

            // 判断是否在请求SDK配置的黑名单中
            ConfigProvider configProvider = ConfigProvider.getInstance();
            if (configProvider.isQualityEventBlocked(eventParams.get("type"))) {
                Logger2.debug("----logQualityEvent----读取SDK配置，在黑名单中，质量事件不上报");
                return;
            }

            MapData mapData=new MapData();
            if (eventParams!=null && eventParams.size()>0){
                for (Map.Entry<String, String> entry : eventParams.entrySet()) {
                    mapData.put(entry.getKey(),entry.getValue());
                }
            }
            sendQualityData(mapData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上报质量事件
    public synchronized static void logQualityData(Map<String,String> eventParams) {
        // Passes a null name; logQualityEvent uses the name only when caching, so nothing is lost
        // for events sent directly.
        logQualityEvent((String) null, eventParams);
    }

    /**
     * With no global context yet, the event goes to the in-memory DeviceInfo.pendingEvents.
     * Otherwise it is appended to the file on cachedPool. The size limit is checked on the
     * caller's thread before the write is queued.
     */
    private synchronized static void cacheEvent(final String eventType, final String eventId,
                                               final Map<String, String> eventMap, final int du) {
        final CacheEventInfo eventInfo = new CacheEventInfo(eventType, eventId, eventMap, du);
        if (AppContext.getContext() == null) {
            DeviceInfo.pendingEvents.add(eventInfo);
        } else {
            File cacheFile = new File(AppContext.getContext().getFilesDir(), "cache_event.data");
            // 缓存达到10M，不再继续缓存
            if (cacheFile.exists() && cacheFile.length() >= 10 * 1024 * 1024) {
                return;
            }

            cachedPool.submit(new Runnable() {
                public void run() {
                    FileOutputStream fos = null;
                    ObjectOutputStream os = null;
                    try {
                        if (cacheFile.exists()) {
                            fos = new FileOutputStream(cacheFile, true);
                            os = new ObjectOutputStream(fos);
                            // 追加写入时去掉新写入的流头
                            long truncLength = fos.getChannel().position() - 4;
                            fos.getChannel().truncate(truncLength);
                        } else {
                            // A new file keeps its header, which becomes the single header for all
                            // later appends.
                            cacheFile.createNewFile();
                            fos = new FileOutputStream(cacheFile);
                            os = new ObjectOutputStream(fos);
                        }
                        os.writeObject(eventInfo);
                    } catch (Exception e) {
                        Logger2.info("record cache event exception:" + e);
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }


    // 发送缓存事件到服务器
    private synchronized static void sendCachedEvents() {
        // 未经缓存的事件，也需要发送
        if (!DeviceInfo.pendingEvents.isEmpty()) {
            // In-memory events are replayed synchronously first. channelReady is already true when
            // the handler calls this, so they go straight to sending instead of being cached
            // again.
            sendCacheEvents(DeviceInfo.pendingEvents);
            DeviceInfo.pendingEvents.clear();
        }

        if (AppContext.getContext() != null) {
            // The file read is queued on cachedPool behind any pending appends, so events written
            // before this point are included.
            cachedPool.submit(new Runnable() {
                public void run() {
                    File file = new File(AppContext.getContext().getFilesDir(), "cache_event.data");
                    if (file.exists()) {
                        FileInputStream fis = null;
                        ObjectInputStream is = null;
                        try {
                            List<CacheEventInfo> eventInfoList
                                    = new ArrayList<CacheEventInfo>();
                            fis = new FileInputStream(file);
                            is = new ObjectInputStream(fis);
                            // Records are read until no bytes remain. A decode failure jumps to
                            // the catch, so nothing is replayed and the file is left on disk.
                            while (fis.available() > 0) {
                                CacheEventInfo eventInfo = (CacheEventInfo) is.readObject();
                                if (eventInfo != null) {
                                    eventInfoList.add(eventInfo);
                                }
                            }
                            sendCacheEvents(eventInfoList);
                            // The file is deleted only after every record has been handed to
                            // sendCacheEvents.
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取首次启动数据
     */
    private static void sendFirstLaunch() {
        try {
            // The stored version is compared with the current one. It is overwritten synchronously
            // before the event is logged, so the event fires once per install or upgrade. Example:
            // stored "1.0" and current "1.1" log firstLaunch with oldAppVersion "1.0"; a fresh
            // install logs an empty oldAppVersion.
            SharedPreferences sp = AppContext.getContext().getSharedPreferences("deviceConfigure", Context.MODE_PRIVATE);
            String oldAppVersion = sp.getString("SP_DEVICE_CONFIG_APP_VERSION", "");
            String currentAppVersion = DeviceInfo.getAppVersion();
            if (oldAppVersion == null || oldAppVersion.length() <= 0 || !oldAppVersion.equals(currentAppVersion)) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("SP_DEVICE_CONFIG_APP_VERSION", currentAppVersion);
                editor.commit();
                Map<String, String> map = new HashMap<String, String>();
                // Time is epoch milliseconds, written as a decimal string.
                map.put("time", "" + new Date().getTime());
                map.put("oldAppVersion", oldAppVersion != null ? oldAppVersion : "");
                map.put("appVersion", currentAppVersion);
                logCustomEvent("firstLaunch",map, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info("sendFirstLaunch fail and exception is: " + e.getMessage());
        }
    }

    /**
     * 把打包数据发往服务器
     */
    private static void sendLastDataToServer() {
        try {
            // The file is deleted before its contents are sent, so a later flush will not resend
            // them.
            String dataString = DataUploader.readLogFile();
            if (!TextUtils.isEmpty(dataString)) {
                // 上传后即可删除这份数据
                DataUploader.deleteLogFile();
                // Records are joined by the "###boarderline###" marker. Each piece must be a JSON
                // object; a piece that fails to parse throws, which skips the remaining pieces and
                // the per-key loop below.
                String[] dataArray = dataString.split("###boarderline###");
                for (int i = 0; i < dataArray.length; i++) {
                    DataUploader.getInstance().sendDataAsync(new JSONObject(dataArray[i]));
                }
            } else {
                Logger2.info("file is null");
            }

            // 加工自定义事件
            String[] forkKey = CacheKeyManager.getInstance().getForkKeys();
            if (forkKey != null && forkKey.length > 0) {
                for (int j = 0; j < forkKey.length; j++) {
                    String forKey = forkKey[j];
                    String dataStringCustom = DataUploader.readCustomData(forKey);
                    if (!TextUtils.isEmpty(dataStringCustom)) {
                        // 上传后即可删除这份数据
                        DataUploader.deleteCustomFile(forKey);
                        String[] dataArray = dataStringCustom.split("###boarderline###");
                        for (int i = 0; i < dataArray.length; i++) {
                            DataUploader.getInstance().sendCusDataAsync(new JSONObject(dataArray[i]), forKey);
                        }
                    } else {
                        Logger2.info("custom file is null with forkKey: " + forKey);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info("error when sendLastDataToServer : " + e.getMessage());
        }
    }

    /**
     * 是否开启debug模式
     *
     * @param enabled true则开启debug模式 ，false则关闭
     */
    public static void setDebugEnabled(boolean enabled) {
        DeviceInfo.debugMode = enabled;
    }

    /**
     * 设置SDK运行模式
     *
     * @param mode 运行模式
     */
    public static void setMode(Mode mode) {
        // Stores the enum constant's name, which getMode later returns as a string.
        DeviceInfo.environment = mode.name();
    }

    /**
     * 设置SDK数据的发送模式
     *
     * @param enabled true则开启发送模式 ，false则关闭
     */
    public static void setReportEnabled(boolean enabled) {
        DeviceInfo.realTimeUpload = enabled;
    }

    /**
     * 是否对用户使用的session进行分割
     *
     * @param enabled true则开启session分割 ，false则关闭分割
     */
    public static void setSessionEnabled(boolean enabled) {
        // Only writes DeviceInfo.versionReady; nothing in this class reads it.
        DeviceInfo.versionReady = enabled;
    }

    /**
     * 设置自动采集开关
     *
     * @param enabled true则开启，false则关闭
     */
    public static void setAutoTrackEnabled(boolean enabled) {
        // Only writes DeviceInfo.imeiReady; nothing in this class reads it.
        DeviceInfo.imeiReady = enabled;
    }

    /**
     * Package-level entry point that the handler uses for the HAND_SEND_DATA flush.
     */
    static void sendLastData() {
        sendLastDataToServer();
    }

    // 上报质量事件
    private synchronized static void sendQualityData(MapData eventParams) {
        try {
            if (sessionTime == null) {
                // Throwing here only routes to the catch below, so an event sent before initSdk is
                // printed and dropped.
                throw new Exception("SDK's SessionTime maybe not inited!");
            }

            sessionTime.handleLoadTimeData(eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 上报自定义事件
    private synchronized static void sendCustomData(String sdkCustomEventKey,
                                                    MapData pairs, int du, String endPoint) {
        try {
            if (sessionTime == null) {
                throw new Exception("SDK's SessionTime maybe not inited!");
            }
            // Hands the event name, parameters, duration and resolved endpoint to TrackManager.
            sessionTime.addEvent(sdkCustomEventKey, pairs, du, endPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized static void sendCacheEvents(List<CacheEventInfo> eventInfoList) {
        // Dispatches on the stored type string; records of any other type are skipped. Quality
        // records replay with their stored event id.
        for (CacheEventInfo eventInfo : eventInfoList) {
            if (TextUtils.equals(eventInfo.getEventType(), "event_custom")) {
                logCustomEvent(eventInfo.getEventId(), eventInfo.getEventMap(), eventInfo.getDu());
            } else if (TextUtils.equals(eventInfo.getEventType(), "event_quality")) {
                logQualityEvent(eventInfo.getEventId(), eventInfo.getEventMap());
            }
        }
    }

    /**
     * 获取channelId
     *
     * @return
     */
    public static String getChannelId() {
        try {
            // If there is no global context yet, the exception is logged and the current field
            // value is returned, which may be null.
            if (channelId==null || channelId.length() ==0 ) {
                SharedPreferences sp = AppContext.getContext().getSharedPreferences("commonConfigure", Context.MODE_PRIVATE);
                channelId=sp.getString("channelId", "");
            }
        } catch (Exception e) {
            Logger2.info("error when getChannelId : " + e.getMessage());
        }
        return channelId;
    }

    /**
     * 获取clientId
     *
     * @return
     */
    public static String getClientId() {
        try {
            // Same lazy read as getChannelId, except the exception is only printed.
            if (clientId==null || clientId.length() ==0 ) {
                SharedPreferences sp = AppContext.getContext().getSharedPreferences("commonConfigure", Context.MODE_PRIVATE);
                clientId = sp.getString("clientId", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clientId;
    }

    /**
     * 获取当前sdk环境
     *
     * @return
     */
    public static String getMode() {
        return DeviceInfo.environment;
    }


    /**
     * sdkSessionInfo is inserted raw, so it must already be JSON text; keys and values are escaped
     * by JSONObject.quote. Callers reach this only after normalizeJsonValues failed on some entry,
     * so the map has at least one entry and the final character deleted is a comma. Example: {a=1}
     * gives {"sdkSessionInfo":<info>,"customEvent":{"a":"1"}}.
     */
    private static String buildCustomEventJson(String sdkSessionInfo, Map<String, String> customEvent) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");

        builder.append("\"sdkSessionInfo\":");
        builder.append(sdkSessionInfo);

        builder.append(",");
        builder.append("\"customEvent\":");
        builder.append("{");
        for (Map.Entry<String, String> entry : customEvent.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            builder.append(JSONObject.quote(key));
            builder.append(":");
            builder.append(JSONObject.quote(value));
            builder.append(",");
        }
        builder.delete(builder.length() - 1, builder.length());
        builder.append("}");

        builder.append("}");
        return builder.toString();
    }

    // 主App进程初始化
    @SuppressLint("NewApi")
    private static void initInMainProcess() {
        try {
            // Returns early once application is set, so repeated init calls skip the process scan.
            if (isInitialized()) {
                return;
            }
            // The cast requires the global context to be an Application; anything else throws and
            // is caught below, leaving the SDK uninitialized.
            application = (Application) AppContext.getContext();
            String mainProcessName = application.getPackageName();
            int myPid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            // initSdk runs only when this pid's process name equals the package name; other
            // processes of the app skip it.
            for (ActivityManager.RunningAppProcessInfo info : mActivityManager.getRunningAppProcesses()) {
                if (info.pid == myPid && info.processName.equals(mainProcessName)) {
                    initSdk();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化接口
     */
    public static void init(Context c, final String appKey, String channelId, String clientId) {
        try {
            // The global context is set first, because the caching, preference and initialization
            // code all read it.
            AppContext.setContext(c);
            SharedPreferences sp = c.getSharedPreferences("commonConfigure", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("appKey", appKey);
            editor.putString("channelId", channelId);
            editor.putString("clientId", clientId);
            // commit writes synchronously, so the getters can read these values as soon as
            // initialization proceeds.
            editor.commit();
            initInMainProcess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void initWithImei(Context c, final String appKey, String channelId, String clientId, String imei) {
        try {
            AppContext.setContext(c);
            SharedPreferences sp = c.getSharedPreferences("deviceConfigure", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // An empty id is stored as is; any other id is RSA-encrypted by RsaCipher before it is
            // stored.
            if (TextUtils.isEmpty(imei)) {
                editor.putString("imei", imei).commit();
            } else {
                editor.putString("imei", RsaCipher.rsaEncrypt(imei)).commit();
            }
            init(c, appKey,  channelId,  clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化接口
     */
    public static void initWithConfig(Context c, final String appKey, String channelId, String clientId, String imei, HashMap<String, String> hashMap) {
        try {
            AppContext.setContext(c);
            SharedPreferences sp = c.getSharedPreferences("deviceConfigure", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            if (TextUtils.isEmpty(imei)) {
                editor.putString("imei", imei).commit();
            } else {
                editor.putString("imei", RsaCipher.rsaEncrypt(imei)).commit();
            }
            // hashMap must be non-null: a null map throws here, before init is reached, and the
            // exception is only printed.
            String endPoint = hashMap.get("defaultUploadHost");
            String configEndPoint = hashMap.get("defaultConfigInfoHost");
            String defaultAgreement = hashMap.get("defaultAgreement");
            // Each of the three optional keys overrides UrlConfig only when it is non-empty;
            // absent keys leave the existing fields unchanged.
            if (!TextUtils.isEmpty(defaultAgreement)) {
                UrlConfig.debug = true;
                UrlConfig.sessionToken = defaultAgreement;
                UrlConfig.protocol = defaultAgreement;
            }

            if (!TextUtils.isEmpty(endPoint)) {
                UrlConfig.enabled = true;
                UrlConfig.deviceToken = endPoint;
            }

            if (!TextUtils.isEmpty(configEndPoint)) {
                UrlConfig.appKey = configEndPoint;
            }
            init(c, appKey,  channelId,  clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void initWithPackageName(Context c, final String appKey, String channelId, String clientId, String imei, String packageName) {
        try {
            SharedPreferences sp = c.getSharedPreferences("commonConfigure", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The package name is stored before delegating, using the passed context directly
            // rather than the global one.
            editor.putString("SP_COMMON_CONFIG_PNAME", packageName);
            editor.commit();
            initWithImei(c, appKey,  channelId,  clientId, imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initWithPackageNameAndConfig(Context c, final String appKey, String channelId, String clientId, String imei, String packageName, HashMap<String, String> hashMap) {
        try {
            SharedPreferences sp = c.getSharedPreferences("commonConfigure", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Same as initWithPackageName, but delegates to the host-config variant.
            editor.putString("SP_COMMON_CONFIG_PNAME", packageName);
            editor.commit();
            initWithConfig(c, appKey,  channelId,  clientId, imei, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化方法
    private static void initSdk() {
        try {
            // channelReady is the one-time guard; once it is set, later calls return at once.
            if (DeviceInfo.channelReady) {
                Logger2.info("----本地初始化成功，进行初始化保护---->>");
                return;
            }
            Context appContext = AppContext.getContext();
            Log.d("filter_sdk", "---------Sample Statistic SDK Version=4.2.1.17.202204281200------------------");
            if (appContext.getApplicationContext() != null) {
                context = appContext.getApplicationContext();
            } else {
                throw new Exception("inputed Context is null, please check!");
            }
            // From here on, events logged directly are sent through this TrackManager.
            sessionTime = TrackManager.getInstance(context);

            final int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                legacyHelper = LegacyHelper.getInstance();
            }
            Logger2.info(" ------appSign------ " + TokenManager.getInstance().getAppSign());

            // Set before the token task is queued, so events logged from now on skip the cache.
            // Earlier cached events are replayed once HAND_SEND_DATA_INIT is handled.
            DeviceInfo.channelReady = true;
            if (sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Activity lifecycle callbacks are available only from API 14, matching the
                // version check.
                application.registerActivityLifecycleCallbacks(new SessionTracker());
            }
            workerPool.submit(new Runnable() {
                @Override
                public void run() {
                    // The token call runs on a worker thread. HAND_SEND_DATA_INIT is posted after
                    // it returns, so first launch and replay wait for the token attempt.
                    Logger2.info("----本地校验+获取token---->>" + TokenManager.getInstance().getToken(null));

                    handler.sendEmptyMessage(HAND_SEND_DATA_INIT);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isInitialized() {
        // True once initInMainProcess has stored the application, even when the process check then
        // skipped initSdk.
        return (application != null);
    }

    public static class NetChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity broadcasts are handled. Nothing happens before initSdk sets
            // sessionTime, and only the cached type string is updated here.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (sessionTime != null) {
                    String tmpType = sessionTime.getNetworkType();
                    if (!tmpType.equals(networkType)) {
                        Logger2.info("----networkChanged----from networktype---->" + networkType
                                + "----to networktype---->" + tmpType);
                        networkType = tmpType;
                    } else {
                        Logger2.info("----networkNoChanged----networktype---->"	+ tmpType);
                    }
                }
            }
        }
    }

    /**
     * Written on the main looper by the HAND_SEND_TIME_BEGIN handler and read by
     * TimeChangedReceiver.
     */
    private static long timestamp = 0l;

    /**
     * Being a non-static inner class, it can be constructed only through an MGAnalitics instance.
     */
    public class TimeChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED)) {
                long currentTime = System.currentTimeMillis();
                // Computed as timestamp minus now. Example: timestamp 1000000 with the clock moved
                // forward to 1060000 gives -60000, which is stored in DeviceInfo.lastStartTime; a
                // clock moved backward gives a positive value.
                long duration = timestamp - currentTime;
                DeviceInfo.lastStartTime = duration;
                String printText = "终端时间改变差值 = currentTime - timestamp = duration : " + timestamp + "-" + currentTime + "=" + duration + ";";
                Logger2.warn(printText);
            }
        }
    }

}
