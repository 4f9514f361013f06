package com.obvalin.rongfly.core.provider;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * A named SharedPreferences store with typed reads and writes; each write is applied at once.
 */
public class SharedPreferenceUtils {

    private final SharedPreferences preferences;

    /** Every store opened in this process, for clearSharedPreference. */
    private static final Set<SharedPreferences> opened = new HashSet<SharedPreferences>();

    private SharedPreferenceUtils(SharedPreferences preferences) {
        this.preferences = preferences;
        synchronized (opened) {
            opened.add(preferences);
        }
    }

    /** Empties every store opened so far (the database upgrade drops the old account data). */
    public static void clearSharedPreference() {
        synchronized (opened) {
            for (SharedPreferences store : opened) {
                store.edit().clear().apply();
            }
        }
    }

    public static SharedPreferenceUtils getSharedPreference(Context context, String name) {
        return new SharedPreferenceUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * Account stores are read by the push process too, so they are reloaded from the file each
     * time one is opened.
     */
    @SuppressWarnings("deprecation")
    public static SharedPreferenceUtils getAccountSharedPreference(Context context, String name) {
        return new SharedPreferenceUtils(context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS));
    }

    public String getValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getValue(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** The app's default preferences (PreferenceManager's file). */
    @SuppressWarnings("deprecation")
    public static SharedPreferenceUtils getDeFaultSharedPreference(Context context) {
        return new SharedPreferenceUtils(android.preference.PreferenceManager.getDefaultSharedPreferences(context));
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
