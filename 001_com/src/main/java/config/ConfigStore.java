package config;

import java.util.Set;

/**
 * A persisted key-value store.
 */
public interface ConfigStore {
    Object getObject(Class cls);

    boolean getBoolean(String key, boolean defValue);

    String getString(String key, String defValue);

    float getFloat(String key, float defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    Set getStringSet(String key, Set defValue);

    Editor edit();
}
