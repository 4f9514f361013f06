package com.zendarel.mgsv.sdk.utils;

/**
 * Casts of values whose type is known only at run time, such as objects read back from a cache.
 */
public class CastUtils {

    /** The object as the given type, or null when it is not one. */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj, Class<?> type) {
        return type.isInstance(obj) ? (T) obj : null;
    }
}
