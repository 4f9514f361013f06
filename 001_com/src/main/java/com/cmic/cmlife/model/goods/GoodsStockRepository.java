/*
 * Gives access to the goods stock endpoint through a lazily created singleton. The Retrofit
 * service is built once, when the class loads, from the tertiary HTTP cache client. queryStock
 * puts the given SPU ids into a request body and returns the service's Observable unchanged.
 */
package com.cmic.cmlife.model.goods;

import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.model.goods.bean.GoodsRequestBody;
import com.cmic.cmlife.model.goods.bean.GoodsStockData;
import com.cmic.common.http.base.ClientType;

import io.reactivex.Observable;

public class GoodsStockRepository {

    private static final GoodsApi api;
    private static GoodsStockRepository instance;

    static {
        api = HttpCacheManager.getInstance().getTertiaryCache()
                .createService(GoodsApi.class, ClientType.firstNet);
    }

    public static GoodsStockRepository getInstance() {
        if (instance == null) {
            synchronized (GoodsStockRepository.class) {
                if (instance == null) {
                    instance = new GoodsStockRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The id string is passed through as it is, with no splitting or checking, and no request runs
     * until the caller subscribes to the returned Observable.
     */
    public Observable<GoodsStockData> queryStock(String spuIds) {
        GoodsRequestBody body = new GoodsRequestBody();
        body.spu_ids = spuIds;
        return api.queryStock(body);
    }
}
