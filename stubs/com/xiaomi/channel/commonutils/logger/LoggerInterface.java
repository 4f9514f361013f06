/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), which no registry serves. The vendor push
 * service lives on Xiaomi devices only, so nothing here registers with it: registration is recorded
 * and never answered, and messages reach the app only as intents the system would deliver.
 * Only the members the project calls.
 */
package com.xiaomi.channel.commonutils.logger;

/** A sink for the SDK's log lines. */
public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
