package com.zendarel;

/**
 * The ad SDK's version, sent with each request.
 */
public class MIGUVersion {

    public static String getVersion() {
        return "3.0.0";
    }
}
