/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), which no registry serves. The vendor push
 * service lives on Xiaomi devices only, so nothing here registers with it: registration is recorded
 * and never answered, and messages reach the app only as intents the system would deliver.
 * Only the members the project calls.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/** Where the SDK's own log lines go. */
public class Logger {
    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }
}
