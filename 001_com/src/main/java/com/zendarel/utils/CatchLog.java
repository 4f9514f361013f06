/*
 * Builds JSON log records for request timeouts, request durations and caught exceptions, tags each
 * with a log type, turns it into text through the instrumentation's JSONObject toString, and
 * passes the text to the private sendLog. That method writes it to the developer log and hands its
 * UTF-8 bytes to sendCatchMonitor. The public senders differ only in which keys they set, and
 * sendRequestLog and sendTimeoutLog write into the caller's JSONObject when one is given.
 */
package com.zendarel.utils;

import android.text.TextUtils;

import com.zendarel.param.RequestData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CatchLog {
    private static final String TAG = "CatchLog ";

    public static final String REQUEST_TIMEOUT = "timeout";
    public static final String REQUEST_TIME_CONSUMING = "request_time_consuming";
    public static final String CACHE_TYPE = "cache_type";          //缓存数据类型，1：系统自带，2：自定义
    public static final String LOG_TYPE = "log_type";              //上报日志类型，1：请求超时，2：请求耗时
    public static final String ERROR_LOG = "error_log";            //上报日志日志详情

    /**
     * Values stored under LOG_TYPE: timeout, request duration, and caught exception.
     */
    public static final int TIMEOUT_TYPE = 1;
    public static final int REQUEST_TYPE = 2;
    public static final int TRYCACHE_TYPE = 3;

    /**
     * Values for CACHE_TYPE; sendTimeoutLog always uses SYSTEM_CATCH, while the other senders
     * store the number their caller passes.
     */
    public static final int SYSTEM_CATCH = 1;
    public static final int CUSTOM_CATCH = 2;

    private static void sendLog(String logStr) {
        try {
            // Any failure while encoding or sending is caught and logged here, so callers never
            // see it.
            Logger.e_dev("Ad_Android_SDK", TAG + logStr);
            byte[] body = logStr.toString().getBytes("UTF-8");
            sendCatchMonitor(body);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e_dev("Ad_Android_SDK", TAG + e.getMessage());
        }
    }

    private static void sendCatchMonitor(byte[] body) {
    }

    public static void sendDeviceInfoCatch(String errorMsg, int cacheType) {
        JSONObject catchData = new JSONObject();
        try {
            // Numbers are stored as strings, e.g. cacheType 2 becomes "2".
            catchData.put(CACHE_TYPE, cacheType + "");
            catchData.put(ERROR_LOG, errorMsg);
            catchData.put(LOG_TYPE, TRYCACHE_TYPE + "");
            String data = NBSJSONObjectInstrumentation.toString(catchData);
            sendLog(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendLog(int logType, String errorMsg, String adunitid) {
        // Starts from the object returned by RequestData.packData, or from an empty one when that
        // result is null.
        JSONObject catchData = RequestData.packData();
        try {
            catchData = (catchData != null) ? catchData : new JSONObject();
            // The logType parameter goes under CACHE_TYPE, while LOG_TYPE gets TRYCACHE_TYPE as
            // the number 3 rather than as the string "3" used by sendDeviceInfoCatch.
            catchData.put(CACHE_TYPE, logType + "");
            catchData.put(ERROR_LOG, errorMsg);
            catchData.put(LOG_TYPE, TRYCACHE_TYPE);

            // adunitid is added only when it is non-null and non-empty.
            if (!TextUtils.isEmpty(adunitid))
                catchData.put("adunitid", adunitid);

            String data = NBSJSONObjectInstrumentation.toString(catchData);
            sendLog(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void sendRequestLog(long time, JSONObject requestInfo) {
        // The caller's requestInfo object receives the new keys itself, so they stay on it after
        // the call.
        JSONObject catchData = (requestInfo != null) ? requestInfo : new JSONObject();
        try {
            catchData.put(REQUEST_TIME_CONSUMING, time + "");
            catchData.put(LOG_TYPE, REQUEST_TYPE + "");
            String data = NBSJSONObjectInstrumentation.toString(catchData);
            sendLog(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendTimeoutLog(long time, JSONObject requestInfo, String errorMsg) {
        JSONObject catchData = (requestInfo != null) ? requestInfo : new JSONObject();
        try {
            // time is written as a string under REQUEST_TIMEOUT, and CACHE_TYPE is fixed to
            // SYSTEM_CATCH.
            catchData.put(REQUEST_TIMEOUT, time + "");
            catchData.put(CACHE_TYPE, SYSTEM_CATCH + "");
            catchData.put(LOG_TYPE, TIMEOUT_TYPE + "");
            catchData.put(ERROR_LOG, errorMsg);
            String data = NBSJSONObjectInstrumentation.toString(catchData);
            sendLog(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
