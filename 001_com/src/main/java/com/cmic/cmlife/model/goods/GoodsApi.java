/*
 * Declares the Retrofit endpoint that posts a goods request body to the stock query path and emits
 * the parsed stock data as an RxJava Observable.
 */
package com.cmic.cmlife.model.goods;

import com.cmic.cmlife.model.goods.bean.GoodsRequestBody;
import com.cmic.cmlife.model.goods.bean.GoodsStockData;
import com.cmic.common.http.base.JsonResponseMarker;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GoodsApi {

    @POST("/mall/goods/stock/query")
    @JsonResponseMarker
    Observable<GoodsStockData> queryStock(@Body GoodsRequestBody body);
}
