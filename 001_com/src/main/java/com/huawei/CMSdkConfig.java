package com.huawei;

/**
 * The cloud SDK's own version, which its web pages are told in the user agent.
 */
public final class CMSdkConfig {
    public static final String VERSION_NAME = "2.2.7";

    private CMSdkConfig() {
    }
}
