package com.cylalix.wicity.core;

import com.cylalix.WicityApplication;

import java.io.Serializable;

/**
 * The object store of CacheManager, reached without an init call.
 */
public class PersistentHelper {

    private static final PersistentHelper instance = new PersistentHelper();

    public static PersistentHelper getInstance() {
        return instance;
    }

    private CacheManager store() {
        CacheManager.init(WicityApplication.getInstance());
        return CacheManager.getInstance();
    }

    public boolean saveObject(Serializable object, String key) {
        return store().saveObject(object, key);
    }

    public Serializable readObject(String key) {
        return store().readObject(key);
    }
}
