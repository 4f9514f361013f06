package com.chinamobile.mcloud.sdk.backup.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values handed from one screen to the next (too large for an intent), by key, until cleared. */
public class PassValueUtil {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    public static void putValue(String key, Object value) {
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }

    public static Object getValue(String key) {
        return VALUES.get(key);
    }

    public static void clearValue(String key) {
        VALUES.remove(key);
    }
}
