/*
 * Declares the Retrofit endpoints for an app's detail page: the detail itself, recommendations,
 * permissions, charge items and a report, each returned as an RxJava Observable. Four of them
 * share the relative path t.do and differ only in their requestid and other query values.
 */
package com.cmic.cmlife.model.appdetail;

import com.cmic.cmlife.model.appdetail.bean.AppChargeItemsData;
import com.cmic.cmlife.model.appdetail.bean.AppDetailData;
import com.cmic.cmlife.model.appdetail.bean.AppDetailRecommendsData;
import com.cmic.cmlife.model.appdetail.bean.AppPermissionsData;
import com.cmic.cmlife.model.appdetail.bean.AppReportResData;
import com.cmic.common.http.base.JsonResponseMarker;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AppDetailApi {

    @JsonResponseMarker
    @GET
    Observable<AppDetailData> getAppDetail(@Url String contentId);

    @JsonResponseMarker
    @GET("t.do")
    Observable<AppDetailRecommendsData> getAppRecommends(@Query("requestid") String requestId, @Query("contentid") String contentId);

    /**
     * Six query parameters go on the shared t.do path, and Retrofit leaves out any whose value is
     * null.
     */
    @JsonResponseMarker
    @GET("t.do")
    Observable<AppReportResData> reportApp(@Query("requestid") String requestId, @Query("contentid") String contentId,
                                  @Query("contentType") String contentType, @Query("type") String type,
                                  @Query("content") String content, @Query("email") String email);

    @JsonResponseMarker
    @GET("t.do")
    Observable<AppPermissionsData> getAppPermissions(@Query("requestid") String requestId, @Query("contentid") String contentId);

    @JsonResponseMarker
    @GET("t.do")
    Observable<AppChargeItemsData> getAppChargeItems(@Query("requestid") String requestId, @Query("contentid") String contentId);
}
