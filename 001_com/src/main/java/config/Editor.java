package config;

import java.util.Set;

/**
 * Changes to a ConfigStore, written together by commit.
 */
public interface Editor {
    Editor putObject(Object modelObj);

    Editor putFloat(String key, float value);

    Editor putInt(String key, int value);

    Editor putLong(String key, long value);

    Editor putStringSet(String key, Set values);

    Editor putBoolean(String key, boolean value);

    Editor putString(String key, String value);

    boolean commit();
}
