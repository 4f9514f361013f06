package com.zendarel.utils;

import java.util.HashMap;

/**
 * The parameters of an ad request, by key; values are kept as text and read back as text or as
 * a number (0 when the text is none).
 */
public class HashParam {

    private final HashMap<String, String> params = new HashMap<>();

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void putParam(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public String getString(String key) {
        return params.get(key);
    }

    public int getInt(String key) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean hasKey(String key) {
        return params.containsKey(key);
    }

    public void remove(String key) {
        params.remove(key);
    }
}
