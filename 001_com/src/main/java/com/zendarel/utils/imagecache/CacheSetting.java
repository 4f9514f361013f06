package com.zendarel.utils.imagecache;

/**
 * Where an ad's file or image is cached: the internal or external cache, a folder (the default
 * one when none is set), a file name (made from the address when none is set), and the address.
 */
public class CacheSetting {

    public enum CacheRoot {
        INTERNAL_CACHE,
        EXTERNAL_CACHE
    }

    private CacheRoot cacheRoot = CacheRoot.INTERNAL_CACHE;
    private String cacheDir;
    private String cacheName;
    private String imageUrl;

    public CacheRoot getCacheRoot() {
        return cacheRoot;
    }

    public void setCacheRoot(CacheRoot cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String getDefalutCacheDir() {
        return "miguad_cache";
    }

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
