package com.valrerex.analitics.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An event logged before the SDK had started, kept (in memory or in cache_event.data) until it can
 * be sent.
 */
public class CacheEventInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String eventType;
    private final String eventId;
    private final HashMap<String, String> eventMap;
    private final int du;

    public CacheEventInfo(String eventType, String eventId, Map<String, String> eventMap, int du) {
        this.eventType = eventType;
        this.eventId = eventId;
        this.eventMap = eventMap == null ? null : new HashMap<String, String>(eventMap);
        this.du = du;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, String> getEventMap() {
        return eventMap;
    }

    public int getDu() {
        return du;
    }
}
