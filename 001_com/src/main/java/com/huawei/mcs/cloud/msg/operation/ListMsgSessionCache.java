package com.huawei.mcs.cloud.msg.operation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The message counts of the sessions last listed, by number. */
public final class ListMsgSessionCache {
    private static final Map<String, Integer> COUNTS = new ConcurrentHashMap<>();

    private ListMsgSessionCache() {
    }

    public static void addMap(String msisdn, int count) {
        if (msisdn != null) {
            COUNTS.put(msisdn, count);
        }
    }

    public static void clearMap() {
        COUNTS.clear();
    }

    /** The session's message count, 0 when it was not listed. */
    public static int get(String msisdn) {
        Integer count = msisdn == null ? null : COUNTS.get(msisdn);
        return count == null ? 0 : count;
    }
}
