/*
 * Stand-in for the Webtrends analytics SDK (com.webtrends.mobile.analytics): its data collector,
 * under the short names the app calls. It keeps the user id and the last page view asked for;
 * nothing is sent.
 */
package com.webtrends.mobile.analytics;

import java.util.HashMap;
import java.util.Map;

public class bb {
    private static final bb INSTANCE = new bb();
    private boolean enabled;
    private String userId;
    private String lastPage;
    private final Map<String, String> lastParams = new HashMap<>();

    public static bb a() {
        return INSTANCE;
    }

    /** Turns collection on or off. */
    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    /** The user the events are collected for. */
    public void a(String userId) {
        this.userId = userId;
    }

    /** A page view of path with its parameters. */
    public void a(String path, Map<String, String> params) {
        if (!enabled) {
            return;
        }
        lastPage = path;
        lastParams.clear();
        if (params != null) {
            lastParams.putAll(params);
        }
    }
}
