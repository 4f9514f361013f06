package com.cylalix.wicity.core.manager;

import android.content.Context;
import android.content.ContextWrapper;

import com.cylalix.wicity.core.http.cache.BasicCacheManager;

/**
 * Base of the web managers: their context, and the cache of the replies they parsed.
 */
public abstract class AbstractWebCacheManager extends ContextWrapper {

    private final BasicCacheManager<Object> cacheManager;

    public AbstractWebCacheManager(Context context, BasicCacheManager<Object> cacheManager) {
        super(context);
        this.cacheManager = cacheManager;
    }

    protected void cacheValue(Object key, Object value) {
        cacheManager.put(key, value);
    }
}
