/*
 * Provides column and advertisement queries through one ColumnApi proxy, shared as a protected
 * static field that ColumnPager also uses for paging.
 */
package com.cmic.cmlife.model.main.column;

import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.cmlife.model.body.ZteBody;
import com.cmic.cmlife.model.main.ad.AdResData;
import com.cmic.cmlife.model.main.column.bean.ColumnResponseData;
import com.cmic.common.http.base.ClientType;

import io.reactivex.Observable;

public class ColumnRepository {
    /**
     * Built once at class load from the secondary cache using the firstNet client type, so every
     * subclass and instance share it.
     */
    protected static final ColumnApi service = HttpCacheManager.getInstance().getSecondaryCache()
        .createService(ColumnApi.class, ClientType.firstNet);

    public Observable<ColumnResponseData> queryColumn(String columnId) {
        // Sends a fixed "000" header parameter, whereas queryAd passes the columnId in that
        // position.
        return service.queryColumn(RequestHeaders.createSingleParam("000"), columnId);
    }

    public Observable<AdResData> queryAd(String columnId, ZteBody body) {
        return service.postRpc(RequestHeaders.createSingleParam(columnId), body);
    }
}
