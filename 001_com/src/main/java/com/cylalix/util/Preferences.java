package com.cylalix.util;

/**
 * The short-named face of the settings store: the same "base_config" preferences that
 * PreferenceUtils reads and writes, so a value put under one is read under the other.
 */
public class Preferences {

    private static Preferences instance;

    private final PreferenceUtils store = PreferenceUtils.getInstance();

    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return store.getSettingStr(key, defValue);
    }

    public void putString(String key, String value) {
        store.SetSettingString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return store.getSettingBool(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        store.SetSettingBoolean(key, value);
    }

    public int getInt(String key, int defValue) {
        return store.getSettingInt(key, defValue);
    }

    public void putInt(String key, int value) {
        store.SetSettingInt(key, value);
    }

    public long getLong(String key, long defValue) {
        return store.getSettingLong(key, defValue);
    }

    public void putLong(String key, long value) {
        store.setSettingLong(key, value);
    }

    /** A value stored as it was given. */
    public String getSavedString(String key, String defValue) {
        return store.getSettingStr(key, defValue);
    }

    /** A value stored encoded with setSettingStrWithSafe. */
    public String getSecureString(String key, String defValue) {
        return store.getSettingStrWithSafe(key, defValue);
    }

    /** Stores the value encoded, for getSecureString. */
    public void putSecureString(String key, String value) {
        store.setSettingStrWithSafe(key, value);
    }
}
