/*
 * Stand-in for the union SDK loader (InitMonkeySdk), which no registry serves: only the members that
 * the video SDK calls. It loads nothing, and loadInit answers false, so the SDK runs without it.
 */
package com.zendarel.unionsdk.api;

public class KeyConstants {
    public static final String AMBER_KEY = "amber_key";
    public static final String APP_CHANNEL = "app_channel";
}
