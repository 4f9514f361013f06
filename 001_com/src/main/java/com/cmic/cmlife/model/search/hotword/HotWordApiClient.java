/*
 * Forwards hot-word requests to one shared HotWordApi proxy, which is built once at class
 * initialisation from the HTTP cache manager's secondary cache and reused by every instance.
 */
package com.cmic.cmlife.model.search.hotword;

import com.cmic.cmlife.common.net.cache.HttpCacheManager;

import io.reactivex.Observable;

import java.util.Map;

public class HotWordApiClient implements HotWordApi {

    private final static HotWordApi api = HttpCacheManager.getInstance().getSecondaryCache().create(HotWordApi.class);

    @Override
    public Observable<HotWordResponseData> requestHotWords(Map<String, String> headers, HotWordRequestBody body) {
        return api.requestHotWords(headers, body);
    }

}
