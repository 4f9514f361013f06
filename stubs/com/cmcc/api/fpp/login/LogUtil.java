/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: the SDK's log.
 */
package com.cmcc.api.fpp.login;

import android.util.Log;

public class LogUtil {

    private static final LogUtil INSTANCE = new LogUtil();

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d("FppLocation", message);
    }
}
