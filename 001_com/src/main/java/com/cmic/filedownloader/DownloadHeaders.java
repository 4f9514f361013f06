package com.cmic.filedownloader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Headers sent with every download request.
 */
public class DownloadHeaders {

    private static final Map<String, String> HEADERS = new ConcurrentHashMap<>();

    public static void putHeader(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            HEADERS.remove(key);
        } else {
            HEADERS.put(key, value);
        }
    }

    public static void putHeaders(Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            putHeader(entry.getKey(), entry.getValue());
        }
    }

    public static Map<String, String> getHeaders() {
        return new HashMap<>(HEADERS);
    }
}
