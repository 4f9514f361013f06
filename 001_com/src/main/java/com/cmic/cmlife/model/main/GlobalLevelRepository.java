/*
 * Implements GlobalLevelApi by delegating to a Retrofit proxy created once from the secondary
 * cache's client, so callers hold a concrete class while requests use that client.
 */
package com.cmic.cmlife.model.main;

import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.model.main.global.GlobalLevelResData;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 获取全局信息接口类
 */

public class GlobalLevelRepository implements GlobalLevelApi {

    /**
     * Built during class initialization and shared by all instances.
     */
    private static final GlobalLevelApi service = HttpCacheManager.getInstance().getSecondaryCache()
            .create(GlobalLevelApi.class);

    @Override
    public Observable<GlobalLevelResData> queryGlobalLevel(Map<String, String> headerMap) {
        return service.queryGlobalLevel(headerMap);
    }
}
