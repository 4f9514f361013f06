package config;

/**
 * Told of each key that a commit changed.
 */
public interface OnChangeListener {
    void onChanged(ConfigStore store, String key);
}
