/*
 * Collects analytics records as JSON text in static string buffers and builds upload payloads from
 * them. dispatchData queues each record on a single-thread executor, which picks an add method by
 * the record's runtime type. That method splices text just before the closing bracket of the
 * matching array or object buffer, then may call getBufferSize, which starts an upload once the
 * summed size passes the configured cache size. getJsonString and getCustomJsonString assemble
 * payload strings from the buffers, and the upload methods queue them on the same executor, so
 * they see every record dispatched earlier. The buffers are static and shared by all instances,
 * while the executor and the synchronized monitor belong to each instance; initBuffers and
 * initCustomMap must run before any add, or the buffers and the map are still null.
 */
package app.analytics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valrerex.analitics.domain.BufferDeviceInfo_Part;
import com.valrerex.analitics.domain.BufferSDKSessionInfo;
import com.valrerex.analitics.domain.MapData;
import com.valrerex.analitics.domain.SessionEndBean;
import com.valrerex.analitics.sdk.MGAnalitics;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.DeviceInfo;

import app.core.AppContext;
import app.core.ConfigProvider;

import upload.UploadCallback;

import bean.ActionInfo;
import bean.AppInfo2;
import bean.BufferItem;
import bean.CustomParam;
import bean.DeviceParam;
import bean.EventBean;
import bean.EventHandler;
import bean.ExceptionInfo;
import bean.KeyValue;
import bean.LoadTimeInfo;
import bean.UserInfo2;
import bean.WifiInfo2;

/**
 * 数据集合类，根据接收到的不同类型数据集生成json字符串
 */
@NBSInstrumented
public class AnalyticsDataBuffer {

    /**
     * 页面访问信息集合
     */
    private volatile static StringBuffer pageJson;
    /**
     * 事件操作记录信息集合
     */
    private volatile static StringBuffer actionJson;
    /**
     * 设备信息集合
     */
    private volatile static StringBuffer deviceInfoJson;
    /**
     * 自定义事件信息集合
     */
    private volatile static StringBuffer customInfoJson;
    /**
     * wifi冗余的数据集合信息
     */
    private static StringBuffer wifiInfoJson;
    /**
     * 自定义事件集合
     */
    private volatile static Map<String, StringBuffer> customEventMap;

    /**
     * 异常信息集合
     */
    private volatile static StringBuffer exceptionJson;


    /**
     * SDK会话的公用信息集合
     */
    private volatile static StringBuffer sdkSessionJson;
    /**
     * 应用程序执行信息集合
     */
    private volatile static StringBuffer appInfoJson;
    /**
     * 用户信息集合
     */
    private volatile static StringBuffer userInfoJson;
    /**
     * 客户端本次会话的App启动时间信息集合
     */
    private volatile static StringBuffer sessionStartJson;
    /**
     * 客户端本次会话的结束时间信息集合
     */
    private volatile static StringBuffer sessionEndJson;
    /**
     * 客户端信息集合
     */
    private volatile static StringBuffer clientInfoJson;
    /**
     * Holds the "loadTime" of the latest custom-info map of type "22" until a map of type
     * "56000004" consumes it; it is set back to null only after a successful merge.
     */
    private volatile static String pendingLoadTime;
    /**
     * 经处理后的最终数据集合
     */
    private volatile static StringBuffer finalJson;
    /**
     * Dispatched items run on one thread, so items are applied in the order they were
     * dispatched. The add methods are synchronized on this instance so inserts into one
     * buffer don't interleave.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 上传数据分发任务，开启异步线程
     */
    public void dispatchData(final BufferItem bufferItem) {
        // A null item throws and is caught right away, so the caller sees only a printed stack
        // trace. A non-null item is queued, and an item that matches none of the instanceof
        // branches is dropped without a trace. The first matching branch wins, so a class that
        // extends two listed types goes to the earlier one.
        try {
            if (bufferItem != null) {
                Logger2.info("combineJson：combineJson");
                // The single worker thread applies items in submit order. The upload methods queue
                // their work here too, so a payload built after a dispatch includes that item.
                executor.submit(new Runnable() {
                    public void run() {
                        Logger2.info("combineJson：run: "+bufferItem);
                        if (bufferItem instanceof EventHandler) {
                            //页面访问行为
                            addPageInfo((EventHandler) bufferItem);
                        } else if (bufferItem instanceof ActionInfo) {
                            //用户操作行为
                            addActionInfo((ActionInfo) bufferItem);
                        } else if (bufferItem instanceof WifiInfo2) {
                            //wifi冗余数据
                            addWifiInfo((WifiInfo2) bufferItem);
                        } else if (bufferItem instanceof ExceptionInfo) {
                            //捕捉的异常
                            addExceptionInfo((ExceptionInfo) bufferItem);
                        } else if (bufferItem instanceof DeviceParam) {
                            //设备信息
                            addDeviceInfo((DeviceParam) bufferItem);
                        } else if (bufferItem instanceof MapData) {
                            //自定义事件
                            addCustomInfo((MapData) bufferItem);
                        } else if (bufferItem instanceof KeyValue) {
                            //连接环境
                            addClientInfo((KeyValue) bufferItem);
                        } else if (bufferItem instanceof UserInfo2) {
                            //用户信息
                            saveUserInfo((UserInfo2) bufferItem);
                        } else if (bufferItem instanceof CustomParam) {
                            //SDK会话信息
                            addSdkSessionInfo((CustomParam) bufferItem);
                        } else if (bufferItem instanceof AppInfo2) {
                            //应用程序执行信息
                            addAppInfo((AppInfo2) bufferItem);
                        } else if (bufferItem instanceof EventBean) {
                            //App启动时间
                            addSessionStart((EventBean) bufferItem);
                        } else if (bufferItem instanceof SessionEndBean) {
                            //App结束时间
                            addSessionEnd((SessionEndBean) bufferItem);
                        }
                    }
                });
            } else {
                throw new Exception("上报的数据不能为空，请确认上传是否正确");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MapData goes through the JSONObject map constructor, so keys and values are escaped by the
     * library. On any failure the event still gets "{}" as its params.
     */
    private String mapDataToJson(MapData mapData) {
        try {
            final JSONObject jsonObject = new JSONObject(mapData);
            return NBSJSONObjectInstrumentation.toString(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return "{}";
        }
    }

    /**
     * Returns the character length of the given buffer and may start an upload. In debug mode with
     * realTimeUpload on, every call uploads whatever the size; in debug mode without it, nothing
     * is uploaded. Otherwise the upload starts when the length is at least the configured cache
     * size. For example, a length of 1024 against a cache size of 1024 uploads. A null buffer
     * returns 0 without any upload.
     */
    private int checkCacheSize(StringBuffer value) {
        try {
            int cusLogSize = 0;
            if (value != null) {
                cusLogSize = value.toString().length();
                if (DeviceInfo.debugMode) {
                    if (DeviceInfo.realTimeUpload) {
                        TrackManager.getInstance(AppContext.getContext()).uploadAsync();
                    }
                } else {
                    Logger2.info("cusLogSize:  "+cusLogSize+ "  MGSDKConfigHelper.getInstance().getUploadCacheSize() "+ ConfigProvider.getInstance().getUploadCacheSize());                    if (cusLogSize>=ConfigProvider.getInstance().getUploadCacheSize()) {
                        TrackManager.getInstance(AppContext.getContext()).uploadAsync();
                    }
                }
                return cusLogSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Reads box fields from the "SP_NAME_BOX_INFO" preferences. It returns null when the stb id
     * key is absent or empty, and callers then leave "boxInfo" out of the payload. The other
     * fields default to "", and the JSONObject escapes every value.
     */
    private String getBoxInfoJson(Context context) throws Exception {
        SharedPreferences sp = context.getSharedPreferences("SP_NAME_BOX_INFO", Context.MODE_PRIVATE);
        if (sp != null && sp.contains("SP_BOX_INFO_STB_ID")) {
            String stbId = sp.getString("SP_BOX_INFO_STB_ID", "");
            if (TextUtils.isEmpty(stbId)){
                return null;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("stbId", stbId);
            jsonObject.put("stbModel", sp.getString("SP_BOX_INFO_STB_MODEL", ""));
            jsonObject.put("memberPhoneNumber", sp.getString("SP_BOX_INFO_MEMBER_PHONE_NUMBER", ""));
            jsonObject.put("adminPhoneNumber", sp.getString("SP_BOX_INFO_ADMIN_PHONE_NUMBER", ""));
            jsonObject.put("networkType", sp.getString("SP_BOX_INFO_NETWORK_TYPE", ""));
            jsonObject.put("mac", sp.getString("SP_BOX_INFO_MAC", ""));
            jsonObject.put("wifiMac", sp.getString("SP_BOX_INFO_WIFI_MAC", ""));
            return NBSJSONObjectInstrumentation.toString(jsonObject);
        }
        return null;
    }

    /**
     * 对json文本里的单个数据进行转义、长度校验等处理后写入自定义信息集合
     */
    private void appendCustomEntry(String v, String k, String des) {
        // v is the separator ("" for the first pair of an object, "," for the rest), k is the key
        // and des is the value. A null or empty value is written as "".
        try {
            if (TextUtils.isEmpty(des)) {
                des = "";
            }
            // Every value is escaped so it can sit inside a quoted JSON string. Backslashes are
            // doubled before quotes are escaped; the other order would double the backslashes just
            // added for the quotes. Example: {"a":1} becomes {\"a\":1}.
            des = des.replace("\\", "\\\\").replace("\"", "\\\"");
            // The limit of 100 * 1024 = 102400 characters is checked after escaping. A value of
            // 60000 quote characters grows to 120000 and is skipped, so that pair is missing from
            // the object.
            if (des.length() >= 100 * 1024) {
                Logger2.info("inserCustomeInfo upload data failure because length > 100kb");
                return;
            }
            // Custom info is an array of objects kept open while it is built. startCustomInfo has
            // already inserted "{" just before the closing "]", so this insert lands inside that
            // open object. The key is not escaped.
            customInfoJson.insert(customInfoJson.length() - 1, v + "\"" + k + "\":\"" + des + "\"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts "k":"des" with the separator just before the closing brace of the device object.
     * Unlike custom entries, the value is not escaped and has no length limit.
     */
    private void appendDeviceEntry(String v, String k, String des) {
        try {
            deviceInfoJson.insert(deviceInfoJson.length() - 1, v + "\"" + k + "\":\"" + des + "\"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one object by string concatenation. rssi, code and actionway are written unquoted,
     * and the other fields are quoted strings holding each getter's string form, unescaped.
     */
    private synchronized void appendWifiInfo(String prefix, WifiInfo2 info) {
        try {
            wifiInfoJson.insert(wifiInfoJson.length() - 1, prefix + "{\"ssid\":\"" + info.getSsid() + "\",\"bssid\":\"" + info.getBssid() + "\",\"ip\":\"" + info.getIp() + "\",\"rssi\":" + info.getRssi() + ",\"longitude\":\"" + info.getLongitude()
                    + "\",\"latitude\":\"" + info.getLatitude() + "\",\"actionname\":\"" + info.getActionName() + "\",\"code\":" + info.getCode() + ",\"account\":\"" + info.getAccount() + "\",\"actionway\":" + info.getActionWay() + "}");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ct and ts are written unquoted and the other fields quoted. There is no catch here, so a
     * failure reaches addActionInfo, which catches it.
     */
    private void appendActionInfo(String v, ActionInfo info) {
        actionJson.insert(actionJson.length() - 1, v + "{\"ct\":" + info.getCt() + ",\"lc\":\"" + info.getLc() + "\",\"stid\":\"" + info.getStid() + "\",\"ts\":" + info.getTs() + "}");
    }

    /**
     * name and reason are quoted and unescaped; ts is written as a bare number.
     */
    private void appendExceptionInfo(String v, ExceptionInfo info) {
        try {
            exceptionJson.insert(exceptionJson.length() - 1, v + "{\"name\":\"" + info.getName() + "\",\"reason\":\"" + info.getReason() + "\",\"ts\":" + info.getTs() + "}");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * page is quoted; sts and ets are written as bare numbers.
     */
    private void appendPageInfo(String v, EventHandler info) {
        try {
            pageJson.insert(pageJson.length() - 1, v + "{\"page\":\"" + info.getPage() + "\",\"sts\":" + info.getSts() + ",\"ets\":" + info.getEts() + "}");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the object opened by startCustomInfo, putting "}" just before the array's final "]".
     */
    private void endCustomInfo() {

        try {
            customInfoJson.insert(customInfoJson.length() - 1, "}");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks at the character just before the final "]" to tell whether an object already exists.
     * For example, "[]" becomes "[{]" and "[{..}]" becomes "[{..},{]".
     */
    private void startCustomInfo() {
        try {
            // A buffer shorter than two characters makes substring throw; the exception is caught
            // and no "{" is opened.
            final String s = customInfoJson.substring(customInfoJson.length() - 2, customInfoJson.length() - 1);
            if (s.equals("}")) {
                customInfoJson.insert(customInfoJson.length() - 1, ",{");
            } else {
                customInfoJson.insert(customInfoJson.length() - 1, "{");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the latest user. Anything between the braces is deleted first, leaving "{}", and
     * then the four quoted fields are inserted.
     */
    private void appendUserInfo(UserInfo2 info) throws JSONException {
        try {
            if (userInfoJson.length() > 2) {
                userInfoJson.delete(1,userInfoJson.length() - 1);
            }
            userInfoJson.insert(userInfoJson.length() - 1, "\"userId\":\"" + info.getUserId() + "\",\"accountName\":\"" + info.getAccountName() + "\",\"accountType\":\"" + info.getAccountType() + "\",\"loginType\":\"" + info.getLoginType() + "\"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加网络信息等相关信息
     */
    private void addNetworkInfo(Context context) {
        // Both keys go through putClientInfo, which replaces an existing key. uploadTs here is the
        // raw device clock, unlike the device and session uploadTs, which add timeAdjust and
        // timeOffset.
        try {
            putClientInfo(new KeyValue("networkType", TrackManager.getInstance(context).getNetworkType()));
            putClientInfo(new KeyValue("uploadTs", String.valueOf(System.currentTimeMillis())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The appVersion key marks the device object as filled. When it is missing, or the buffer is
     * empty, TrackManager is asked to init device info. If the text fails to parse, the caught
     * JSONException also skips the three puts below.
     */
    private void ensureDeviceInfo(Context context){
        try {
            boolean isNormal;
            //判断若appVersion不存在则tag为异常数据
            Logger2.info(">>>>>>judge if deviceInfo's normal data has got");
            isNormal = deviceInfoJson != null && deviceInfoJson.length() > 0 && new JSONObject(deviceInfoJson.toString()).has("appVersion");
            if (!isNormal) {
                Logger2.info(">>>>>>deviceInfo's normal data has not got and info is: " + deviceInfoJson);
                Logger2.info(">>>>>>start to init device info");
                TrackManager.getInstance(context).initDeviceInfo(context);
            }
            putDeviceInfo(new DeviceParam("imei", DeviceInfo.imei));
            putDeviceInfo(new DeviceParam("userId", DeviceInfo.userId));
            // The adjusted clock is now + timeAdjust + timeOffset; for example 1000 + 20 + (-5)
            // gives "1015".
            putDeviceInfo(new DeviceParam("uploadTs", String.valueOf(System.currentTimeMillis() + DeviceInfo.timeAdjust + DeviceInfo.timeOffset)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same appVersion check on the session object, then writes ten keys one at a time.
     * Each put reparses the whole buffer and rewrites it.
     */
    private void updateSdkSessionInfo(Context context) {
        try {
            boolean isNormal;//判断若appVersion不存在则tag为异常数据
            Logger2.info(">>>>>>judge if sdksessioninfo's normal data has got");
            // An empty buffer is treated as not filled without parsing, because the JSONObject
            // constructor throws on empty text.
            isNormal = sdkSessionJson != null && sdkSessionJson.length() > 0 && new JSONObject(sdkSessionJson.toString()).has("appVersion");
            if (!isNormal) {
                Logger2.info(">>>>>>sdksessioninfo's normal data has not got and info is: " + sdkSessionJson);
                Logger2.info(">>>>>>start to init device info");
                TrackManager.getInstance(context).initDeviceInfo(context);
            }
            Logger2.info(">>>>>>updateRealTimeSDKSessionInfo start");
            String imei = DeviceInfo.imei;
            putSdkSessionInfo(new CustomParam("networkType", TrackManager.getInstance(context).getNetworkType()));
            putSdkSessionInfo(new CustomParam("envMode", MGAnalitics.getMode()));

            putSdkSessionInfo(new CustomParam("account", DeviceInfo.account));
            putSdkSessionInfo(new CustomParam("accountType", DeviceInfo.accountType));
            putSdkSessionInfo(new CustomParam("imei", imei));
            putSdkSessionInfo(new CustomParam("userId", DeviceInfo.userId));
            putSdkSessionInfo(new CustomParam("sessionId", DeviceInfo.sessionId));
            putSdkSessionInfo(new CustomParam("uploadTs", String.valueOf(System.currentTimeMillis() + DeviceInfo.timeAdjust + DeviceInfo.timeOffset)));
            putSdkSessionInfo(new CustomParam("promotion", DeviceInfo.getPromotionCode()));
            putSdkSessionInfo(new CustomParam("preloadedChannelId", DeviceInfo.getPreloadedChannelId()));
            Logger2.info(">>>>>>updateRealTimeSDKSessionInfo success");

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info(">>>>>>updateRealTimeSDKSessionInfo failure and reason is " + e.getMessage());
        }
    }

    /**
     * A length of 2 means the array is still "[]", so the first object gets no leading comma. Wifi
     * text is not part of the sum that getBufferSize computes.
     */
    private synchronized int addWifiInfo(WifiInfo2 wifiInfo) {
        try {
            if (wifiInfoJson.length() == 2) {
                appendWifiInfo("", wifiInfo);
            } else {
                appendWifiInfo(",", wifiInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getBufferSize();
    }

    /**
     * eventName, du and timestamp are written as quoted strings, and eventParams as the raw JSON
     * from mapDataToJson. The timestamp is the unadjusted device clock. When params is empty or at
     * least 102400 characters, the event is dropped without touching the buffer.
     */
    private void appendCustomEvent(String v, String eventId, MapData value, int du, StringBuffer buffer) throws Exception {

        Logger2.debug("addCustomEvent：eventName-" + eventId + " , value-" + value + " , du-" + du);
        String ts = String.valueOf(System.currentTimeMillis());
        String params = mapDataToJson(value);
        if (TextUtils.isEmpty(params) || params.length() >= 100 * 1024) {
            Logger2.info("addCustomEvent upload data failure because length >= 100kb");
            return;
        }
        buffer.insert(buffer.length() - 1, v + "{\"eventName\":\"" + eventId + "\",\"du\":\"" + du + "\",\"timestamp\":\"" + ts + "\",\"eventParams\":" + params + "}");
        Logger2.debug("addCustomEvent：end" + buffer.toString());
    }

    /**
     * Pairs page load times across two maps. A type "22" map stores its loadTime, and the next
     * "56000004" map gets MG_URL_LOAD_TIME set to it. It also gets MG_TOTAL_LOAD_TIME, which is
     * MG_MSG_FFRAME_TIME plus the load time when a frame time exists, or the load time alone when
     * it does not. Every map, type "22" included, is then written as one object. A map without
     * "type" throws on equals, and the catch appends nothing.
     */
    private synchronized int addCustomInfo(HashMap<String, String> map) {
        Logger2.debug("addCustomeInfo：addCustomeInfo" + map);
        try {
            String type = map.get("type");
            //记录页面加载耗时
            if (type.equals("22")) {//保存页面加载时长
                pendingLoadTime = map.get("loadTime");
            } else if (type.equals("56000004")) {
                if (pendingLoadTime != null && pendingLoadTime.length() > 0) {
                    map.put("MG_URL_LOAD_TIME", pendingLoadTime);
                    String frame_time = map.get("MG_MSG_FFRAME_TIME");
                    if (frame_time != null && frame_time.length() > 0) {
                        // For example, a frame time of "300" and a load time of "1200" give
                        // "1500". A non-numeric value throws here, so the map is not written and
                        // pendingLoadTime keeps its value.
                        long url_load_time = Long.parseLong(frame_time) + Long.parseLong(pendingLoadTime);
                        map.put("MG_TOTAL_LOAD_TIME", url_load_time + "");
                    } else {
                        map.put("MG_TOTAL_LOAD_TIME", pendingLoadTime);
                    }
                    pendingLoadTime = null;
                }
            }
            startCustomInfo();
            // Pairs are written in the map's own iteration order, so the key order in the JSON
            // follows the map implementation.
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            int index = 0;
            while (it.hasNext()) {
                Map.Entry<String, String> me = it.next();
                if (index == 0) {
                    // Replaces the buffer with a fresh "[]" when its two characters are not both
                    // brackets.
                    if (customInfoJson.length() == 2 && (!customInfoJson.toString().contains("[") || !customInfoJson.toString().contains("]"))) {
                        customInfoJson = new StringBuffer("[]");
                    }
                    appendCustomEntry("", me.getKey(), me.getValue());
                } else {
                    appendCustomEntry(",", me.getKey(), me.getValue());
                }
                index++;
            }
            endCustomInfo();
            Logger2.debug("addCustomeInfo：end" + customInfoJson.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug("addCustomeInfo error: " + e.getMessage());
        }
        return getBufferSize();
    }

    /**
     * Writes one map as one object, like addCustomInfo, but without load-time pairing, without the
     * bracket reset and without calling getBufferSize. So it never starts an upload, which matters
     * because getJsonString calls it while building a payload.
     */
    private synchronized void appendCustomInfoBlock(HashMap<String, String> map) {
        try {
            Logger2.info("addCustomeInfo：addCustomeInfo" + map);
            startCustomInfo();
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            int index = 0;
            while (it.hasNext()) {
                Map.Entry<String, String> me = it.next();
                if (index == 0) {
                    appendCustomEntry("", me.getKey(), me.getValue());
                } else {
                    appendCustomEntry(",", me.getKey(), me.getValue());
                }
                index++;
            }
            endCustomInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The duplicate test is a substring search over the whole text, values included. For example,
     * a key "Id" is skipped once "userId" appears anywhere.
     */
    private synchronized int addDeviceInfo(DeviceParam deviceParam) {
        Logger2.info("addDeviceInfo：addDeviceInfo" + deviceParam);
        try {
            if (!deviceInfoJson.toString().contains(deviceParam.getKey())) {
                if (deviceInfoJson.length() == 2) {
                    appendDeviceEntry("", deviceParam.getKey(), deviceParam.getValue());
                } else {
                    appendDeviceEntry(",", deviceParam.getKey(), deviceParam.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getBufferSize();
    }

    /**
     * Same comma rule as the other arrays: no comma while the text is "[]", otherwise a leading
     * comma.
     */
    private synchronized int addActionInfo(ActionInfo actionInfo) {


        try {
            if (actionJson.length() == 2) {
                appendActionInfo("", actionInfo);
            } else {
                appendActionInfo(",", actionInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getBufferSize();
    }

    /**
     * The exception array also decides whether getJsonString sends the full device object, since
     * any entry here forces it.
     */
    private synchronized int addExceptionInfo(ExceptionInfo exceptionInfo) {
        try {
            if (exceptionJson.length() == 2) {
                appendExceptionInfo("", exceptionInfo);
            } else {
                appendExceptionInfo(",", exceptionInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getBufferSize();

    }

    /**
     * When the text is longer than "{}", the pair is appended with a comma and no duplicate-key
     * check. Otherwise the field is reassigned a fresh "{}" and the pair is inserted. Unlike
     * putSdkSessionInfo, repeated keys are written again.
     */
    private synchronized int addSdkSessionInfo(CustomParam sdkSessionParam) {
        try {
            if (sdkSessionJson.length() > 2) {
                sdkSessionJson.insert(sdkSessionJson.length() - 1, ",\"" + sdkSessionParam.getKey() + "\":\"" + sdkSessionParam.getValue() + "\"");
            } else {
                sdkSessionJson = new StringBuffer("{}");
                sdkSessionJson.insert(sdkSessionJson.length() - 1, "\"" + sdkSessionParam.getKey() + "\":\"" + sdkSessionParam.getValue() + "\"");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getBufferSize();
    }

    /**
     * All five fields are written as quoted, unescaped strings. The synchronized modifier nests
     * harmlessly under addAppInfo's lock, since Java monitors are reentrant.
     */
    private synchronized void appendAppInfo(String v, AppInfo2 appInfo) throws Exception {
        try {
            int length = appInfoJson.length();
            appInfoJson.insert(length - 1, v + "{\"apppkg\":\"" + appInfo.getAppPkg() + "\",\"appVersion\":\"" + appInfo.getAppVersion() + "\",\"startTime\":\"" + appInfo.getStartTime() + "\",\"endTime\":\"" + appInfo.getEndTime() +
                    "\",\"duration\":\"" + appInfo.getDuration() + "\"" + "}");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loadUserInfo runs first so the DeviceInfo fields read below are current. Only the latest
     * start is kept, because any earlier content between the braces is deleted before the insert.
     */
    private synchronized void addSessionStart(EventBean event) {
        if (event == null) {
            return;
        }
        try {

            DeviceInfo.loadUserInfo();

            Context context = AppContext.getContext();
            if (sessionStartJson.length() > 2) {
                sessionStartJson.delete(1,sessionStartJson.length() - 1);
            }
            // Besides the event's own key and value, the object carries sessionId, udid, clientId,
            // a fixed os of "AD", userId and account, all quoted.
            sessionStartJson.insert(sessionStartJson.length() - 1, "\"" + event.getKey() + "\":\"" + event.getValue() + "\",\"sessionId\":\"" + DeviceInfo.sessionId
                    + "\",\"udid\":\"" + DeviceInfo.getUdid(context)+"\",\"clientId\":\""+ MGAnalitics.getClientId()+"\",\"os\":\"AD\",\"userId\":\""
                    + DeviceInfo.userId + "\",\"account\":\"" + DeviceInfo.account + "\"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * App info returns nothing and is not counted by getBufferSize, so adding it never starts an
     * upload.
     */
    private synchronized void addAppInfo(AppInfo2 appInfo2) {
        try {
            if (appInfoJson.length() > 2) {
                appendAppInfo(",", appInfo2);
            } else {
                appendAppInfo("", appInfo2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page text counts toward getBufferSize and the empty check in getJsonString, but the payload
     * built there does not contain it.
     */
    private synchronized int addPageInfo(EventHandler pageHandler) {
        try {
            if (pageJson.length() == 2) {
                appendPageInfo("", pageHandler);
            } else {
                appendPageInfo(",", pageHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getBufferSize();
    }

    /**
     * After the in-memory object is replaced, its full text is written to the "userInfo"
     * preference, and commit writes it synchronously on the worker thread.
     */
    private synchronized void saveUserInfo(UserInfo2 userInfo) {
        try {
            appendUserInfo(userInfo);
            AppContext.getContext()
                    .getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                    .edit()
                    .putString("userInfo", userInfoJson.toString())
                    .commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues one task for each type present while the loop runs; the map is concurrent, so types
     * added during the loop may or may not be seen. Each task builds that type's payload and hands
     * it to the callback with the type, and an empty result only logs.
     */
    public void uploadCustomEvents(final UploadCallback.UploadCallbackWithSave callback, final Context context, final boolean isExit, final boolean needCompress) {
        try {
            for (final String cusType : customEventMap.keySet()) {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        String value = getCustomJsonString(context, isExit, cusType);
                        if (!"".equals(value)) {
                            callback.onCusUploadJson(value, needCompress, cusType);
                        } else {
                            Logger2.info(cusType + "无自定义事件上报数据！");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定类型的自定义事件上报数据
     */
    public synchronized String getCustomJsonString(Context context, boolean isExit, String cusType) {
        String result = null;
        try {
            Logger2.info("getCusJsonStr start isExit=" + isExit);
            DeviceInfo.loadUserInfo();

            updateSdkSessionInfo(context);
            StringBuffer sb = customEventMap.get(cusType);
            if (sb.toString().length() == 2) {
                result = "";
            } else {
                String boxInfoJson = getBoxInfoJson(context);
                result = "{\"customEvent\":" + sb.toString() +
                        (null != boxInfoJson ? (",\"boxInfo\":" + boxInfoJson) : "") +
                        ",\"sdkSessionInfo\":" + sdkSessionJson.toString() + "}";
            }
            // On exit, the type's buffer is replaced with a fresh "[]", even when it was already
            // empty.
            if (isExit) {
                createCustomBuffer(cusType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The payload is built on the executor after every record dispatched earlier; the callback's
     * third argument is fixed to false here.
     */
    public void uploadJsonData(final UploadCallback callback, final Context context, final boolean isExit, final boolean needCompress) {
        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    String value = getJsonString(context, isExit);
                    Logger2.info("getJsonData value=" + value);
                    if (!"".equals(value)) {
                        callback.onUploadJson(value, needCompress, false);
                    } else {
                        Logger2.info("无通用事件上报数据！");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as uploadJsonData, except that the caller's canCacheSwitch goes to the callback.
     */
    public void uploadJsonDataWithFlag(final UploadCallback callback, final Context context, final boolean isExit, final boolean needCompress, final boolean canCacheSwitch) {
        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    String value = getJsonString(context, isExit);
                    Logger2.info("getJsonData value=" + value);
                    if (!"".equals(value)) {
                        callback.onUploadJson(value, needCompress, canCacheSwitch);
                    } else {
                        Logger2.info("无通用事件上报数据！");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the general payload in stages. It first flushes any load-time summary into custom
     * info and returns "" when every event buffer is empty. It then refreshes the device, client
     * and session objects and compares snapshots with stored ones to decide whether the full
     * device object is sent. Finally it wraps everything in one JSON object; on any exception it
     * returns "".
     */
    public synchronized String getJsonString(Context context, boolean isExit) {
        try {
            Logger2.info("getJsonString start isExit=" + isExit);
            DeviceInfo.loadUserInfo();
            SharedPreferences.Editor shareedit = context.getSharedPreferences("loadInfoConfigure", Context.MODE_PRIVATE).edit();
            SharedPreferences sharedPreferences = context.getSharedPreferences("loadInfoConfigure", Context.MODE_PRIVATE);
            LoadTimeInfo info = LoadTimeInfo.getInstance();
            // A nonzero count turns the accumulated load times into one custom-info object with
            // result "0" and an empty picIP when none is known; the counter is reset right after.
            if (info.getCount() != 0) {
                HashMap<String, String> datalist = new HashMap<String, String>();
                datalist.put("type", info.getType());
                datalist.put("timestamp", info.getTimestamp());
                datalist.put("loadTime", info.getTotalLoadTime() + "");
                datalist.put("number", info.getCount() + "");
                datalist.put("result", "0");
                datalist.put("networkType", info.getNetworkType());
                String picIP = DeviceInfo.picIp;
                datalist.put("picIP", picIP == null ? "" : picIP);
                appendCustomInfoBlock(datalist);
            }
            if (info.getCount() != 0) {
                info.reset();
            }
            // Empties finalJson back to "{}" before it is filled.
            finalJson.delete(1,finalJson.length() - 1);
            // 检测到数据全部为空则取消本次上传
            if (pageJson.length() == 2
                    && actionJson.length() == 2
                    && customInfoJson.length() == 2
                    && exceptionJson.length() == 2
                    && sessionStartJson.length() == 2
                    && sessionEndJson.length() == 2) {
                // Returning "" tells the upload methods to skip the callback. Wifi, app, device,
                // client and user data do not count here, so they alone never produce a payload.
                return "";
            }
            ensureDeviceInfo(context);

            addNetworkInfo(context);
            updateSdkSessionInfo(context);
            String lastUploadRecord = sharedPreferences.getString("isFirstUploadInDay_ClientInfo", "");//格式为yyyy-MM-dd
            SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The day string uses the adjusted clock, and any difference from the stored string,
            // including the empty default on a first run, counts as the first upload of the day.
            String currentData = simFormat.format(new Date(System.currentTimeMillis() + DeviceInfo.timeAdjust + DeviceInfo.timeOffset));
            boolean isChangedOfClientInfo;
            boolean isChangedOfSDKSessionInfo;
            boolean isChangedOfDeviceInfo = false;
            boolean isFirstUploadInDay = !currentData.equals(lastUploadRecord);
            //客户端信息判断
            JSONObject clientInfo = new JSONObject(clientInfoJson.toString());
            //判断是否改变的时候过滤掉uploadTs字段
            if (clientInfo.has("uploadTs")) {
                clientInfo.remove("uploadTs");
            }
            String temp = NBSJSONObjectInstrumentation.toString(clientInfo);
            String isChangedOfClientInfo_temp = sharedPreferences.getString("isNoChangeOfClientInfo", "");
            isChangedOfClientInfo = !isChangedOfClientInfo_temp.equals(temp) ? true : false;
            //SDKSession会话信息判断
            BufferSDKSessionInfo sdkSessionInfo = new BufferSDKSessionInfo();
            JSONObject sdkSessionInfoJson = new JSONObject(sdkSessionJson.toString());
            sdkSessionInfo.setAppPkg(sdkSessionInfoJson.optString("apppkg"));
            sdkSessionInfo.setAppVersion(sdkSessionInfoJson.optString("appVersion"));
            sdkSessionInfo.setClientId(sdkSessionInfoJson.optString("clientId"));
            sdkSessionInfo.setImei(sdkSessionInfoJson.optString("imei"));
            sdkSessionInfo.setNetworkType(sdkSessionInfoJson.optString("networkType"));
            sdkSessionInfo.setSessionId(sdkSessionInfoJson.optString("sessionId"));
            isChangedOfSDKSessionInfo = DeviceInfo.lastSdkSessionInfo == null || !DeviceInfo.lastSdkSessionInfo.toString().equals(sdkSessionInfo.toString()) ? true : false;

            BufferSDKSessionInfo sdkSessionInfo_new = new BufferSDKSessionInfo();
            JSONObject sdkSessionInfoJson_new = new JSONObject(sdkSessionJson.toString());
            sdkSessionInfo_new.setAppPkg(sdkSessionInfoJson_new.optString("apppkg"));
            sdkSessionInfo_new.setAppVersion(sdkSessionInfoJson_new.optString("appVersion"));
            sdkSessionInfo_new.setClientId(sdkSessionInfoJson_new.optString("clientId"));
            sdkSessionInfo_new.setImei(sdkSessionInfoJson_new.optString("imei"));
            sdkSessionInfo_new.setNetworkType(sdkSessionInfoJson_new.optString("networkType"));
            sdkSessionInfo_new.setSessionId(sdkSessionInfoJson_new.optString("sessionId"));

            // At most one branch runs. The first upload of the day stores the date, a changed
            // client snapshot stores that snapshot, and each branch records the session snapshot.
            // Client info is compared and saved here but never placed in the payload.
            if (isFirstUploadInDay) {
                clientInfoJson.toString();
                if (shareedit != null) {
                    shareedit.putString("isFirstUploadInDay_ClientInfo", simFormat.format(new Date())).commit();
                }
                DeviceInfo.lastSdkSessionInfo = sdkSessionInfo_new.toString();
            } else if (isChangedOfClientInfo) {
                Logger2.info("-----------isChangedOfClientInfo----------");
                clientInfoJson.toString();
                if (shareedit != null) {
                    shareedit.putString("isNoChangeOfClientInfo", temp).commit();
                }
                DeviceInfo.lastSdkSessionInfo = sdkSessionInfo_new.toString();
            } else if (isChangedOfSDKSessionInfo) {

                Logger2.info("-----------isChangedOfSDKSessionInfo----------");
                clientInfoJson.toString();
                DeviceInfo.lastSdkSessionInfo = sdkSessionInfo_new.toString();
            }

            String result;
            String device_str = "{}";
            //设备信息判断
            String isChagedOfDeviceInfo_temp = sharedPreferences.getString("isChangedOfDeviceInfo", "");
            String isChagedOfDeviceInfo_temp1;
            BufferDeviceInfo_Part deviceInfo_part = new BufferDeviceInfo_Part();
            JSONObject deviceInfoJson_temp = new JSONObject(deviceInfoJson.toString());
            deviceInfo_part.setAppChannel(deviceInfoJson_temp.optString("appchannel"));
            deviceInfo_part.setOsVersion(deviceInfoJson_temp.optString("osversion"));
            deviceInfo_part.setUserId(deviceInfoJson_temp.optString("userId"));
            isChagedOfDeviceInfo_temp1 = deviceInfo_part.toString();
            if (!isChagedOfDeviceInfo_temp.equals(isChagedOfDeviceInfo_temp1)) {
                isChangedOfDeviceInfo = true;
            }
            // 有异常信息时一并上报设备信息
            if (exceptionJson.length() > 2) {
                device_str = deviceInfoJson.toString();
            }
            if (isFirstUploadInDay) {
                device_str = deviceInfoJson.toString();
                if (shareedit != null) {
                    shareedit.putString("isChangedOfDeviceInfo", deviceInfo_part.toString()).commit();
                }
            } else if (isChangedOfDeviceInfo) {
                device_str = deviceInfoJson.toString();
                if (shareedit != null) {
                    shareedit.putString("isChangedOfDeviceInfo", deviceInfo_part.toString()).commit();
                }
            }
            String boxInfoJson = getBoxInfoJson(context);
            // The fragment has no outer braces. Inserting it into finalJson, which is "{}", yields
            // the complete object, and finalJson is emptied again right after being read.
            result = "\"deviceInfo\":" + device_str
                    + ",\"customInfo\":" + customInfoJson.toString()
                    + ",\"exception\":" + exceptionJson.toString()
                    + ",\"sdkSessionInfo\":" + sdkSessionJson.toString()
                    + (null != boxInfoJson ? (",\"boxInfo\":" + boxInfoJson) : "")
                    + ",\"sessionStart\":" + sessionStartJson.toString()
                    + ",\"sessionEnd\":" + sessionEndJson.toString();
            finalJson.insert(finalJson.length() - 1, result);
            result = finalJson.toString();
            finalJson.delete(1,finalJson.length() - 1);
            Logger2.info("getJsonString result=" + result);
            // On exit, TrackManager is asked to reset its JSON data once the payload string has
            // been taken.
            if (isExit) {
                TrackManager.getInstance(context).resetJsonData();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The first call creates every buffer. Later calls empty the array and session buffers with
     * delete(1, length - 1), which keeps the first and last bracket. The user, session info,
     * client, final and device objects are only created, never emptied, so they keep their
     * content. This method is neither synchronized nor queued on the executor.
     */
    public void initBuffers() {
        if (pageJson == null) {
            pageJson = new StringBuffer("[]");
        } else {
            pageJson.delete(1,pageJson.length() - 1);
        }

        if (actionJson == null) {
            actionJson = new StringBuffer("[]");
        } else {
            actionJson.delete(1,actionJson.length() - 1);
        }

        if (wifiInfoJson == null) {
            wifiInfoJson = new StringBuffer("[]");
        } else {
            wifiInfoJson.delete(1,wifiInfoJson.length() - 1);
        }
        if (customInfoJson == null) {
            customInfoJson = new StringBuffer("[]");
        } else {
            customInfoJson.delete(1,customInfoJson.length() - 1);
        }
        if (userInfoJson == null) {
            userInfoJson = new StringBuffer("{}");
        }
        if (sdkSessionJson == null) {
            sdkSessionJson = new StringBuffer("{}");
        }
        if (appInfoJson == null) {
            appInfoJson = new StringBuffer("[]");
        } else {
            appInfoJson.delete(1,appInfoJson.length() - 1);
        }
        if (sessionStartJson == null) {
            sessionStartJson = new StringBuffer("{}");
        } else {
            sessionStartJson.delete(1,sessionStartJson.length() - 1);
        }
        if (sessionEndJson == null) {
            sessionEndJson = new StringBuffer("{}");
        } else {
            sessionEndJson.delete(1,sessionEndJson.length() - 1);
        }
        if (clientInfoJson == null) {
            clientInfoJson = new StringBuffer("{}");
        }
        if (exceptionJson == null) {
            exceptionJson = new StringBuffer("[]");
        } else {
            exceptionJson.delete(1,exceptionJson.length() - 1);
        }
        if (finalJson == null) {
            finalJson = new StringBuffer("{}");
        }

        if (deviceInfoJson == null) {
            deviceInfoJson = new StringBuffer("{}");
        }
    }

    /**
     * Drops every custom event type at once; createCustomBuffer resets a single type.
     */
    public void initCustomMap() {
        if (customEventMap == null) {
            customEventMap = new ConcurrentHashMap<>();
        } else {
            customEventMap.clear();
        }
    }

    /**
     * Replaces only the entry for cusType, which then holds an empty array. Other types keep
     * their buffers.
     */
    public synchronized void createCustomBuffer(String cusType) {
        if (customEventMap == null) {
            customEventMap = new ConcurrentHashMap<>();
        }
        StringBuffer value = new StringBuffer("[]");
        customEventMap.put(cusType, value);
    }

    /**
     * 一次批量上报数据的大小
     * @return 数据的大小
     */
    int getBufferSize() {
        int size = 0;
        try {
            size = pageJson.length() + actionJson.length() + exceptionJson.length() + deviceInfoJson.length();
            size = size + customInfoJson.length();
            if (DeviceInfo.debugMode) {
                // In debug mode with realTimeUpload on, any custom, action or exception content
                // starts an upload whatever the size. In every other case the upload starts only
                // when the sum is strictly greater than the cache size, unlike the at-least rule
                // in checkCacheSize.
                if (DeviceInfo.realTimeUpload && (customInfoJson.length() > 2 || actionJson.length() > 2 || exceptionJson.length() > 2)) {
                    TrackManager.getInstance(AppContext.getContext()).uploadAsync();
                } else {
                    if (size > ConfigProvider.getInstance().getUploadCacheSize()) {
                        TrackManager.getInstance(AppContext.getContext()).uploadAsync();
                    }
                }
            } else {
                Logger2.info("质量上报size：  "+size+ "  CacheSize:  "+ ConfigProvider.getInstance().getUploadCacheSize());
                if (size > ConfigProvider.getInstance().getUploadCacheSize()) {
                    TrackManager.getInstance(AppContext.getContext()).uploadAsync();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 添加客户端信息
     */
    public synchronized void putClientInfo(KeyValue kv) throws JSONException {
        try {
            JSONObject jb = new JSONObject(clientInfoJson.toString());
            if (jb.has(kv.getKey())) {
                jb.remove(kv.getKey());
            }
            jb.put(kv.getKey(), kv.getValue());
            clientInfoJson.delete(0,clientInfoJson.length());
            clientInfoJson.append(NBSJSONObjectInstrumentation.toString(jb));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加设备信息
     */
    public synchronized void putDeviceInfo(DeviceParam deviceParam) throws JSONException {
        try {
            JSONObject jb = new JSONObject(deviceInfoJson.toString());
            if (jb.has(deviceParam.getKey())) {
                jb.remove(deviceParam.getKey());
            }
            if (deviceParam.getValue() != null && !deviceParam.getValue().equals("null")) {
                jb.put(deviceParam.getKey(), deviceParam.getValue());
            } else {
                jb.put(deviceParam.getKey(), "");
            }
            deviceInfoJson.delete(0,deviceInfoJson.length());
            deviceInfoJson.append(NBSJSONObjectInstrumentation.toString(jb));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like putClientInfo on the session object; a null value removes the key instead of
     * storing it.
     */
    public synchronized void putSdkSessionInfo(CustomParam customParam) throws JSONException {
        try {
            JSONObject jb = new JSONObject(sdkSessionJson.toString());
            if (jb.has(customParam.getKey())) {
                jb.remove(customParam.getKey());
            }
            jb.put(customParam.getKey(), customParam.getValue());
            sdkSessionJson.delete(0,sdkSessionJson.length());
            sdkSessionJson.append(NBSJSONObjectInstrumentation.toString(jb));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw text insert with a comma once the object holds anything. It neither escapes values nor
     * checks for duplicate keys, and its getBufferSize result does not include client text.
     */
    public synchronized int addClientInfo(KeyValue kv) {
        try {
            if (clientInfoJson.length() > 2) {
                clientInfoJson.insert(clientInfoJson.length() - 1, ",\"" + kv.getKey() + "\":\"" + kv.getValue() + "\"");
            } else {
                clientInfoJson.insert(clientInfoJson.length() - 1, "\"" + kv.getKey() + "\":\"" + kv.getValue() + "\"");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getBufferSize();
    }

    /**
     * Only the latest end is kept. sessionId comes from the bean itself, while udid, clientId,
     * userId and account come from DeviceInfo and the fixed os is "AD".
     */
    public synchronized void addSessionEnd(SessionEndBean sessionEnd) {
        if (sessionEnd == null) {
            return;
        }
        try {
            DeviceInfo.loadUserInfo();
            Context context = AppContext.getContext();

            if (sessionEndJson.length() > 2) {
                sessionEndJson.delete(1,sessionEndJson.length() - 1);
            }
            sessionEndJson.insert(sessionEndJson.length() - 1, "\"endTs\":\"" + sessionEnd.getEndTs() + "\",\"duration\":\"" + sessionEnd.getDuration() + "\",\"sessionId\":\"" +
                    sessionEnd.get("sessionId") + "\",\"session_suspend\":\"" + sessionEnd.getSessionSuspend() + "\",\"passby_duration\":\"" +
                    sessionEnd.getPassbyDuration() + "\",\"udid\":\"" + DeviceInfo.getUdid(context) +
                    "\",\"clientId\":\"" + MGAnalitics.getClientId()+"\",\"os\":\"AD\",\"userId\":\"" + DeviceInfo.userId
                    + "\",\"account\":\"" + DeviceInfo.account + "\"");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据自定义事件类型批量上报自定义事件
     * @param eventId 自定义事件eventId
     * @param value 自定义事件业务参数
     * @param du 时长
     * @param cusType 自定义事件类型
     * @return 该类型自定义事件数据的大小
     */
    public synchronized int addCustomEventFor(String eventId, MapData value, int du, String cusType) {
        StringBuffer sb = null;
        try {
            Logger2.info("combineCusJson：combineCusJson");
            // customEventMap must exist, from initCustomMap or createCustomBuffer; otherwise the
            // exception is caught and checkCacheSize(null) returns 0. A type seen for the first
            // time gets its own "[]".
            if (!customEventMap.containsKey(cusType)) {
                this.createCustomBuffer(cusType);
            }
            sb = customEventMap.get(cusType);
            if (sb.length() == 2 && (!sb.toString().contains("[") || !sb.toString().contains("]"))) {
                customEventMap.clear();
                StringBuffer cusJson = new StringBuffer("[]");
                customEventMap.put(cusType, cusJson);
                sb = new StringBuffer("[]");
            }
            // A two-character buffer is taken as "[]", so the first event gets no leading comma.
            if (sb.length() == 2) {
                appendCustomEvent("", eventId, value, du, sb);
            } else {
                appendCustomEvent(",", eventId, value, du, sb);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The size and the upload check consider this type's buffer alone, not the general
        // buffers.
        return checkCacheSize(sb);
    }

}
