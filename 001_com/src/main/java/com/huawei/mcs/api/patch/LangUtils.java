/*
 * Helpers for building hash codes with the seed-times-37-plus-value step, and for null-safe
 * equality of single objects and of arrays.
 */
package com.huawei.mcs.api.patch;

public final class LangUtils {
    public static final int HASH_SEED = 17;
    public static final int HASH_OFFSET = 37;

    private LangUtils() {
        // 此处什么都不需要做，主要是为了防止产生此类的实例
    }

    public static int hashCode(int seed, Object obj) {
        return hashCode(seed, obj != null ? obj.hashCode() : 0);
    }

    public static int hashCode(int seed, boolean b) {
        return hashCode(seed, b ? 1 : 0);
    }

    public static int hashCode(int seed, int i) {
        // For example, hashCode(17, 5) = 17 * 37 + 5 = 634. Large values wrap around under int
        // overflow.
        return seed * HASH_OFFSET + i;
    }

    public static boolean equals(Object obj1, Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    /**
     * Two null arrays are equal. A null and a non-null array are not. Otherwise the arrays must
     * have the same length and equal elements at every index, with null-safe comparison.
     */
    public static boolean equals(Object[] obj1, Object[] obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }
        if (obj2 == null || obj1.length != obj2.length) {
            return false;
        }

        for (int i = 0; i < obj1.length; i++) {
            if (!equals(obj1[i], obj2[i])) {
                return false;
            }
        }
        return true;
    }

}
