package com.zendarel.mgsv.sdk.utils;

import java.util.Collection;

/** Checks on lists. */
public class ArrayUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
