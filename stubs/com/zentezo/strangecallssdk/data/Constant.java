package com.zentezo.strangecallssdk.data;

/**
 * Stand-in for the strange-calls SDK's settings (the SDK is not served). The call log manager
 * tells it, before loading the logs, whether the Baidu map SDK is there; the flag is only kept.
 */
public class Constant {
    private static boolean haveBaiDuMapSdk;

    public static void isHaveBaiDuMapSdk(boolean have) {
        haveBaiDuMapSdk = have;
    }
}
