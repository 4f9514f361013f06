package com.cylalix.wicity.core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable objects in files under the app's cache folder, one file per key.
 */
public class CacheManager {

    private static CacheManager instance;

    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "objects");
        dir.mkdirs();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CacheManager(context.getApplicationContext() == null
                    ? context : context.getApplicationContext());
        }
    }

    /** Null until init has run. */
    public static CacheManager getInstance() {
        return instance;
    }

    public synchronized boolean saveObject(Serializable object, String key) {
        try {
            FileOutputStream fos = new FileOutputStream(file(key));
            ObjectOutputStream out;
            try {
                out = new ObjectOutputStream(fos);
            } catch (Exception e) {
                fos.close();
                throw e;
            }
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The object saved under key, or null. */
    public synchronized Serializable readObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(f);
            ObjectInputStream in;
            try {
                in = new ObjectInputStream(fis);
            } catch (Exception e) {
                fis.close();
                throw e;
            }
            try {
                return (Serializable) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public Serializable getObject(String key) {
        return readObject(key);
    }

    private File file(String key) {
        return new File(dir, key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }
}
