/*
 * Keeps one process-wide map from an arbitrary key to a list of callbacks, created on the first
 * addListener. Callers register and remove callbacks per key and fetch the stored list with
 * getList to notify them. clearKey drops a key entirely and discards the map once it is empty.
 */
package com.cmic.cmlife.common.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The type Listener registry.
 */
public abstract class ListenerRegistry {

    private static HashMap<Object, ArrayList<Object>> listeners;

    /**
     * Gets list.
     *
     * @param mapKey the map key
     * @return the list
     */
    public static ArrayList<Object> getList(Object mapKey) {
        // Returns the stored list itself, so changes by the caller affect the registry; null when
        // the key was never added or was cleared.
        if (listeners != null && listeners.containsKey(mapKey)) {
            return listeners.get(mapKey);
        } else {
            return null;
        }
    }

    /**
     * 移除监听
     */
    public static void removeListener(Object mapKey, Object callback) {
        if (listeners != null && listeners.containsKey(mapKey)) {
            ArrayList<Object> listeners2 = listeners.get(mapKey);
            if (listeners2 != null) {
                // Removes only the first matching entry; a key whose list becomes empty stays in
                // the map.
                listeners2.remove(callback);
            }
        }
    }

    /**
     * 添加监听
     */
    public static void addListener(Object mapKey, Object callback) {
        if (callback != null) {
            if (listeners == null) {
                listeners = new HashMap<>();
            }

            ArrayList<Object> listeners2 = null;

            if (listeners.containsKey(mapKey)) {
                listeners2 = listeners.get(mapKey);
            }

            if (listeners2 == null) {
                listeners2 = new ArrayList<>();
                listeners.put(mapKey, listeners2);
            }

            // The same callback can be added twice and then appears twice.
            listeners2.add(callback);
        }
    }

    /**
     * 清空
     */
    public void clearKey(Object aClass) {
        if (listeners != null && listeners.containsKey(aClass)) {

            ArrayList<Object> listeners2 = listeners.get(aClass);
            if (listeners2 != null) {
                listeners2.clear();
            }
            listeners.remove(aClass);

            if (listeners.isEmpty()) {
                listeners = null;
            }
        }
    }

}
