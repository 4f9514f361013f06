/*
 * Describes three Retrofit endpoints: two GETs that return ColumnResponseData, either for a column
 * or for one page of its resources, and a POST to the rpc path that sends a ZteBody and returns
 * AdResData. Every call takes a header map from the caller and returns an RxJava Observable.
 */
package com.cmic.cmlife.model.main.column;

import com.cmic.cmlife.model.body.ZteBody;
import com.cmic.cmlife.model.main.ad.AdResData;
import com.cmic.cmlife.model.main.column.bean.ColumnResponseData;
import com.cmic.common.http.base.JsonResponseMarker;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * ColumnRepository obtains the implementation, and ColumnPager reuses it for paging, with pageNo
 * and pageSize sent as query parameters.
 */
public interface ColumnApi {

    /**
     * 查询栏目详细信息接口
     */
    @JsonResponseMarker
    @GET("/AppClientServer/service/v6c/column/query")
    Observable<ColumnResponseData> queryColumn(@HeaderMap Map<String, String> headerMap, @Query("columnId") String columnId);

    /**
     * 分页查询栏目下的资源
     */
    @JsonResponseMarker
    @GET("/AppClientServer/service/v6c/column/queryColRes")
    Observable<ColumnResponseData> queryColumnResources(@HeaderMap Map<String, String> headerMap, @Query("columnId") String columnId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 查询广告信息
     */
    @JsonResponseMarker
    @POST("/AppClientServer/service/rpc")
    Observable<AdResData> postRpc(@HeaderMap Map<String, String> headerMap, @Body ZteBody zteBody);
}
