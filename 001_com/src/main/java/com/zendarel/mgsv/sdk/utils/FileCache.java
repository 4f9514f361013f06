package com.zendarel.mgsv.sdk.utils;

import android.content.Context;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The video SDK's cache of objects in files: one folder under the app's cache folder per cache
 * name, one file per key, each holding one serialized object. It keeps the CDN domains that the
 * content server gives out, so that a later start finds the last ones.
 */
public class FileCache {

    public static final String CDN_DOMAIN_KEY = "mgsv_cdn_domain_key";

    private final File dir;

    private FileCache(File dir) {
        this.dir = dir;
    }

    public static FileCache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        dir.mkdirs();
        return new FileCache(dir);
    }

    /** The object kept under the key, or null when there is none or it cannot be read. */
    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            MGSVLogUtil.e("FileCache", e.toString());
            return null;
        }
    }

    /**
     * Keeps the CDN domains under CDN_DOMAIN_KEY; null leaves the kept ones as they are. They are
     * written whole to a file of the writing thread's and then put in place, so that a read while
     * another start writes them finds the last whole ones.
     */
    public void updateCdnCache(Map<String, String> domains) {
        if (domains == null) {
            return;
        }
        File next = new File(dir, CDN_DOMAIN_KEY + "." + Thread.currentThread().getId());
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(next))) {
            out.writeObject(new HashMap<>(domains));
        } catch (Exception e) {
            MGSVLogUtil.e("FileCache", e.toString());
            next.delete();
            return;
        }
        if (!next.renameTo(new File(dir, CDN_DOMAIN_KEY))) {
            next.delete();
        }
    }
}
