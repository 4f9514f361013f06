/*
 * Keeps one CardStatus per column id in a static map created on first use, so cards bound to the
 * same id share one status and its observers. An id that is present but mapped to null gets a new
 * status that is not stored.
 */
package com.cmic.cmlife.model.card.data;

import java.util.HashMap;

public class CardStatusCache {
    private static HashMap<String, CardStatus> cache;

    public static CardStatus getStatus(String columnId) {
        if(cache == null) {
            cache = new HashMap<>();
        }
        CardStatus status;
        if(cache.containsKey(columnId)) {
            status = cache.get(columnId);
            if(status == null) {
                status = new CardStatus();
            }
        } else {
            status = new CardStatus();
            cache.put(columnId, status);
        }
        return status;
    }
}
