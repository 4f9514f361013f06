/*
 * Declares one Retrofit GET endpoint that queries the global level using headers supplied by the
 * caller and delivers the parsed GlobalLevelResData through an RxJava Observable.
 */
package com.cmic.cmlife.model.main;

import com.cmic.cmlife.model.main.global.GlobalLevelResData;
import com.cmic.common.http.base.JsonResponseMarker;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface GlobalLevelApi {

    /**
     * 全局等级查询接口
     */
    @JsonResponseMarker
    @GET("/AppClientServer/service/v6c/user/gotoneQuery")
    Observable<GlobalLevelResData> queryGlobalLevel(@HeaderMap Map<String, String> headerMap);
}
