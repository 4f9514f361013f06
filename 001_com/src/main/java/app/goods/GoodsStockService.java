/*
 * Singleton that sends goods stock queries through a GoodsApi built on CacheManager2's temp
 * client.
 */
package app.goods;

import com.cmic.cmlife.model.goods.bean.GoodsRequestBody;
import com.cmic.cmlife.model.goods.bean.GoodsStockData;
import com.cmic.common.http.base.ClientType;

import app.cache.CacheManager2;

import io.reactivex.v_2;

public class GoodsStockService {

    public static GoodsStockService getInstance() {
        if (instance == null) {
            synchronized (GoodsStockService.class) {
                if (instance == null) {
                    instance = new GoodsStockService();
                }
            }
        }
        return instance;
    }

    private static GoodsStockService instance;
    /**
     * Built once, when the class is first initialised, so CacheManager2.init must already have
     * run; otherwise getTempCache returns null here.
     */
    private static final GoodsApi goodsApi = CacheManager2.getInstance().getTempCache().createService(GoodsApi.class, ClientType.firstNet);

    public v_2<GoodsStockData> fetchGoodsStock(String spuIds) {
        GoodsRequestBody goodsRequestBody = new GoodsRequestBody();
        // The id string goes into spu_ids unchanged.
        goodsRequestBody.spu_ids = spuIds;
        return goodsApi.queryStock(goodsRequestBody);
    }
}
