package com.zendarel;

/**
 * Switches of the ad SDK: debug (logs and test data) and preview (the preview server).
 */
public class MIGUAdKeys {
    public static boolean IS_DEBUG = false;
    public static boolean IS_PREVIEW = false;
}
