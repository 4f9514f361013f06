package com.cylalix.wicity.core.http.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps parsed replies in memory by key, for the life of the manager that owns it.
 */
public class BasicCacheManager<V> {

    private final Map<Object, V> values = new HashMap<Object, V>();

    public synchronized void put(Object key, V value) {
        values.put(key, value);
    }

    public synchronized V get(Object key) {
        return values.get(key);
    }
}
