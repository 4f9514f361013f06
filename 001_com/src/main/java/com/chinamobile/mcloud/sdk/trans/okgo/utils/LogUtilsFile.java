package com.chinamobile.mcloud.sdk.trans.okgo.utils;

import com.chinamobile.mcloud.sdk.base.util.Logger;

/** The transfer layer's trace lines, written through the SDK's log. */
public class LogUtilsFile {

    public static void i(String tag, String message) {
        Logger.i(tag, message);
    }
}
