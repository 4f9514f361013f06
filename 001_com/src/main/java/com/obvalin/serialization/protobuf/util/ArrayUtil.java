package com.obvalin.serialization.protobuf.util;

import java.util.List;

public class ArrayUtil {
    /** Copies the Byte elements of list into dest, from index 0. */
    public static void listToArray(List<?> list, byte[] dest) {
        for (int i = 0; i < list.size(); i++) {
            dest[i] = (Byte) list.get(i);
        }
    }
}
