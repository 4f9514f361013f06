/*
 * Retrofit endpoints for sending report data and for a plain GET; each returns a Call that does
 * nothing until the caller executes or enqueues it, and headers are passed per call as a map.
 */
package com.cmic.cmlife.common.util.reportutil;

import com.cmic.common.http.base.JsonResponseMarker;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * @Description: 上报请求
 */
public interface ReportApi {


    @JsonResponseMarker
    @POST
    Call<ResponseBody> postAppVisit(@Url String postUrl, @HeaderMap Map<String, String> headers, @Body ReportAppVisitRequest request);

    /**
     * A path starting with a slash replaces the base URL's path and keeps only its host.
     */
    @JsonResponseMarker
    @POST("/AppClientServer/service/v6c/res/clickReport")
    Call<ReportResponse> clickReport(@HeaderMap Map<String, String> headers, @Body ReportRequest request);

    @JsonResponseMarker
    @POST("/AppClientServer/service/rpc")
    Call<ReportShareResponse> shareReport(@HeaderMap Map<String, String> headers, @Body ReportShareRequest request);

    @JsonResponseMarker
    @GET
    Call<Object> fetchUrl(@Url String getUrl);
}
