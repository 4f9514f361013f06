/*
 * Wraps MGLog behind one switch: each level method forwards to MGLog only while logManual is true
 * and otherwise returns LOG_ASSERT without logging. Logging starts off because logManual begins as
 * DEBUG. setLogManual flips the switch and also reconfigures MGLog itself.
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;
import cn.valrerex.xlncz.javadish.MGLogUtil.MGLogLevel;

public class MGSVLogUtil {

    public static final String TAG = "MGSVLogUtil";                    //日志默认TAG

    public static final String TAG_WIDGET = "VIDEO_PLAYING";        //播放相关TAG

    public static final String TAG_CONFIG = "VIDEO_CONFIG";        //加载config相关TAG

    private static final boolean DEBUG = false;
    /**
     * Returned by every level method while logging is switched off.
     */
    final private static int LOG_ASSERT = 0x00000007;


    //Debug开关量
    private static boolean logManual = DEBUG;


    /**
     * debug
     */
    public static int d(String TAG, String msg) {
        return logManual ? MGLog.d(TAG, msg) : LOG_ASSERT;
    }

    public static int d(String TAG, String msg, Throwable tr) {
        return logManual ? MGLog.d(TAG, msg, tr) : LOG_ASSERT;
    }

    /**
     * error
     */
    public static int e(String TAG, String msg) {
        return logManual ? MGLog.e(TAG, msg) : LOG_ASSERT;
    }

    public static int e(String TAG, String msg, Throwable tr) {
        return logManual ? MGLog.e(TAG, msg, tr) : LOG_ASSERT;
    }

    /**
     * info
     */
    public static int i(String TAG, String msg) {
        return logManual ? MGLog.i(TAG, msg) : LOG_ASSERT;
    }

    public static int i(String TAG, String msg, Throwable tr) {
        return logManual ? MGLog.i(TAG, msg, tr) : LOG_ASSERT;
    }

    /**
     * verbose
     */
    public static int v(String TAG, String msg) {
        return logManual ? MGLog.v(TAG, msg) : LOG_ASSERT;
    }

    public static int v(String TAG, String msg, Throwable tr) {
        return logManual ? MGLog.v(TAG, msg, tr) : LOG_ASSERT;
    }

    /**
     * warning
     */
    public static int w(String TAG, String msg) {
        return logManual ? MGLog.w(TAG, msg) : LOG_ASSERT;
    }

    public static int w(String TAG, String msg, Throwable tr) {
        return logManual ? MGLog.w(TAG, msg, tr) : LOG_ASSERT;
    }

    /**
     * 控制是否打印日志
     */
    public static void setLogManual(boolean manual) {
        MGLog.setCrashLogSwitch(manual);
        logManual = manual;
        MGLogLevel logLevel = manual ? MGLogLevel.LOG_DEBUG : MGLogLevel.LOG_SILENT;
        MGLog.setLogEnabled(logManual, logLevel.getLogLevel(), false, null);
    }
}
