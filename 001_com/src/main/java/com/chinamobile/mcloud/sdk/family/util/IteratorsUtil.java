package com.chinamobile.mcloud.sdk.family.util;

import java.util.Iterator;

/** Counting what an iterator gives. */
public class IteratorsUtil {

    /** How many items the iterator has left; it is used up. */
    public static int size(Iterator<?> iterator) {
        int count = 0;
        for (; iterator.hasNext(); iterator.next()) {
            count++;
        }
        return count;
    }
}
