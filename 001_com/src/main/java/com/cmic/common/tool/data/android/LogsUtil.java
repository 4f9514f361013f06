/*
 * Sends each logging call to one of two backends chosen by init: LogUtil, which can also write to
 * a file, or the orhanobut Logger, with FileLogger set up for file output. The type is read on
 * every call, so the last init decides the backend for all later calls. Before init it is 0, so
 * calls go to LogUtil, which stays silent until it is set up.
 */
package com.cmic.common.tool.data.android;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.cmic.common.log.file.FileLogger;
import com.cmic.common.proguard.AvoidProguard;

public class LogsUtil implements AvoidProguard
{
    /**
     * Values for init. Only ORHANOBUT_LOGGER (1) selects Logger; any other number falls back to
     * LogUtil.
     */
    public static final int LOG_UTIL=0;
    public static final int ORHANOBUT_LOGGER =1;

    private static int mLogUtilType;

	/**
	 * isWriteToFile is passed as both LogUtil switches, so turning on file output also turns on
	 * logcat output, and the extension is always .txt. On the Logger path only the flag and
	 * directory reach FileLogger, and fileName is not used.
	 */
	public static void init(Context context, int type, boolean isWriteToFile, String directory, String fileName) {
        mLogUtilType = type;
        if (mLogUtilType != 1) {
            LogUtil.init(context,isWriteToFile,isWriteToFile,directory,fileName,".txt");
        } else {
            FileLogger.init(isWriteToFile, directory);
        }


    }

    /**
     * On the Logger path the no-arg form logs an empty message, without the caller-location prefix
     * that LogUtil adds.
     */
    public static void i() {
        if (mLogUtilType!=1) {
            LogUtil.i();
        } else {
            Logger.i("");
        }

    }

    public static void i(String msg) {
        if (mLogUtilType!=1) {
        	LogUtil.i(msg);
        } else {
            Logger.i(msg);
        }
    }

    public static void i(String tag, String msg) {
        if (mLogUtilType!=1) {
        	LogUtil.i(tag, msg);
        } else {
            // Logger.t applies the tag to this one call only.
            Logger.t(tag).i(msg);
        }

    }

    /**
     * On the Logger path the throwable is dropped at every level except e.
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (mLogUtilType!=1) {
        	LogUtil.i(tag, msg,tr);
        } else {
            Logger.t(tag).i(msg);
        }

    }

    public static void d() {
        if (mLogUtilType!=1) {
            LogUtil.d();
        } else {
            // The Object cast picks Logger's d(Object) overload, so the text is printed as an
            // object and not used as a format string.
            Logger.d((Object) "");
        }

    }

    public static void d(String msg) {
        if (mLogUtilType!=1) {
        	LogUtil.d(msg);
        } else {
            Logger.d((Object) msg);
        }

    }

    public static void d(String tag, String msg) {
        if (mLogUtilType!=1) {
        	LogUtil.d(tag, msg);
        } else {
            Logger.t(tag).d((Object) msg);
        }

    }

    public static void d(String tag, String msg, Throwable tr) {
        if (mLogUtilType!=1) {
        	LogUtil.d(tag, msg,tr);
        } else {
            Logger.t(tag).d((Object) msg);
        }

    }

    public static void e() {
        if (mLogUtilType!=1) {
            LogUtil.e();
        } else {
            // An empty argument array goes to the varargs form, so msg is used as a format with no
            // arguments.
            Logger.e("", new Object[0]);
        }

    }

    public static void e(String msg) {
        if (mLogUtilType!=1) {
        	LogUtil.e(msg);
        } else {
            Logger.e(msg, new Object[0]);
        }
    }

    public static void e(String tag, String msg) {
        if (mLogUtilType!=1) {
        	LogUtil.e(tag, msg);
        } else {
            Logger.t(tag).e(msg, new Object[0]);
        }

    }

    public static void e(String tag, String msg, Throwable tr) {
        if (mLogUtilType!=1) {
        	LogUtil.e(tag, msg,tr);
        } else {
            // This is the only overload that passes the throwable on the Logger path; it goes
            // before the message.
            Logger.t(tag).e(tr,msg);
        }

    }

    public static void v() {
        if (mLogUtilType!=1) {
            LogUtil.v();
        } else {
            Logger.v("");
        }

    }

    public static void v(String msg) {
        if (mLogUtilType!=1) {
        	LogUtil.v(msg);
        } else {
            Logger.v(msg);
        }

    }

    public static void v(String tag, String msg) {
        if (mLogUtilType!=1) {
        	LogUtil.v(tag, msg);
        } else {
            Logger.t(tag).v(msg);
        }

    }

    public static void v(String tag, String msg, Throwable tr) {
        if (mLogUtilType!=1) {
        	LogUtil.v(tag, msg,tr);
        } else {
            Logger.t(tag).v(msg);
        }

    }

    public static void w() {
        if (mLogUtilType!=1) {
            LogUtil.w();
        } else {
            Logger.w("");
        }

    }

    public static void w(String msg) {
        if (mLogUtilType!=1) {
        	LogUtil.w(msg);
        } else {
            Logger.w(msg);
        }

    }

    public static void w(String tag, String msg) {
        if (mLogUtilType!=1) {
        	LogUtil.w(tag, msg);
        } else {
            Logger.t(tag).w(msg);
        }

    }

    public static void w(String tag, String msg, Throwable tr) {
        if (mLogUtilType!=1) {
        	LogUtil.w(tag, msg,tr);
        } else {
            Logger.t(tag).w(msg);
        }

    }
}
