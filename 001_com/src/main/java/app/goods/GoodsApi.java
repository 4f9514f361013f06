/*
 * Retrofit interface with one signed POST call that queries goods stock from a request body and
 * returns the result as a v_2 stream.
 */
package app.goods;

import com.cmic.cmlife.model.goods.bean.GoodsRequestBody;
import com.cmic.cmlife.model.goods.bean.GoodsStockData;

import io.reactivex.v_2;

import net.annotation.RequestSign;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GoodsApi {

    @POST("/mall/goods/stock/query")
    @RequestSign
    v_2<GoodsStockData> queryStock(@Body GoodsRequestBody goodsRequestBody);
}
