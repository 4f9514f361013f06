package com.chinamobile.mcloud.sdk.base.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory for the life of the process, by key.
 */
public class CloudCacheMemoryUtil {
    private static final ConcurrentHashMap<String, Object> CACHE = new ConcurrentHashMap<>();

    public static void put(String key, Object value) {
        if (value == null) {
            CACHE.remove(key);
        } else {
            CACHE.put(key, value);
        }
    }

    /** The value under the key, or the default where none of the default's type is kept. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        Object value = CACHE.get(key);
        if (value == null || (defValue != null && !defValue.getClass().isInstance(value))) {
            return defValue;
        }
        return (T) value;
    }

    /** The value kept under the key; null with none. */
    public static Object get(String key) {
        return CACHE.get(key);
    }

    public static void remove(String key) {
        CACHE.remove(key);
    }
}
