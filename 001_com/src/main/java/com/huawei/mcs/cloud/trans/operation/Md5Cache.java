package com.huawei.mcs.cloud.trans.operation;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The MD5s of files about to be uploaded, worked out ahead on a background thread so that an upload
 * finds its digest ready; an upload whose digest is not there yet works it out itself.
 */
public final class Md5Cache {
    private static final Md5Cache INSTANCE = new Md5Cache();

    private final Map<String, String> md5s = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private Md5Cache() {
    }

    public static Md5Cache getINSTANCE() {
        return INSTANCE;
    }

    /** Works the files' MD5s out in the background. */
    public void computeMd5(final String[] paths) {
        worker.execute(() -> {
            for (String path : paths) {
                getMd5(path);
            }
        });
    }

    /** The file's MD5 (lower-case hex), from the cache or worked out now; null if it can't be read. */
    public String getMd5(String path) {
        String md5 = md5s.get(path);
        if (md5 == null) {
            md5 = fileMd5(path);
            if (md5 != null) {
                md5s.put(path, md5);
            }
        }
        return md5;
    }

    public void removeMd5(String path) {
        if (path != null) {
            md5s.remove(path);
        }
    }

    private static String fileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return String.format("%032x", new BigInteger(1, md.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}
