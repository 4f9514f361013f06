package com.cylalix.wicity.core;

import com.cylalix.WicityApplication;

import java.io.File;

/**
 * The folder where the wicity modules keep their own files.
 */
public class CacheUtils {

    private static final CacheUtils instance = new CacheUtils();

    public static CacheUtils getInstance() {
        return instance;
    }

    public File getCacheDir() {
        return WicityApplication.getInstance().getCacheDir();
    }
}
