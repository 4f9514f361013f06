/*
 * Stand-in for the Weibo SDK's helpers (see com.sina.weibo.sdk.WbSdk): a new id for a share's media.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
