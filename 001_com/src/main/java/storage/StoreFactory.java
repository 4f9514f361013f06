package storage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.prefs.SharedPrefsImpl;
import config.ConfigStore;

/**
 * Opens the key-value store kept in a file, name + ".xml" under a folder; one store per file.
 */
public final class StoreFactory {
    private static final StoreFactory instance = new StoreFactory();
    private final Map<String, ConfigStore> stores = new HashMap<String, ConfigStore>();

    public static StoreFactory getInstance() {
        return instance;
    }

    public synchronized ConfigStore open(String dir, String name) {
        File file = new File(dir, name + ".xml");
        ConfigStore store = stores.get(file.getAbsolutePath());
        if (store == null) {
            store = new SharedPrefsImpl(file);
            stores.put(file.getAbsolutePath(), store);
        }
        return store;
    }
}
