/*
 * Retrofit endpoint that POSTs a FreeDataDownloadRequest as the body and reads the JSON reply as a
 * FreeDataDownloadResponse.
 */
package com.cmic.cmlife.common.util.download;

import com.cmic.common.http.base.JsonResponseMarker;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FreeDataApi {

    @JsonResponseMarker
    @POST("t.do?requestid=queryFreePlan")
    Call<FreeDataDownloadResponse> queryFreePlan(@Body FreeDataDownloadRequest request);
}
