/*
 * Looks up a resource id by package name. The leading slash makes the path absolute on the base
 * URL's host, and headers are supplied with each call.
 */
package com.cmic.cmlife.model.appdetail;

import com.cmic.cmlife.model.appdetail.bean.AppIdDetailData;
import com.cmic.common.http.base.JsonResponseMarker;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface AppIdDetailApi {
    @JsonResponseMarker
    @GET("/AppClientServer/service/v6c/common/resid-pkn")
    Observable<AppIdDetailData> queryResidByPackname(@HeaderMap Map<String, String> headers, @Query("packname") String packname);
}
