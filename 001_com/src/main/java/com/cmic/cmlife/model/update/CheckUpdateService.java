/*
 * Declares the Retrofit call that posts a CheckUpdateRequest with caller-supplied headers to the
 * RPC path and returns a CheckUpdateResponse; the call is marked with JsonResponseMarker.
 */
package com.cmic.cmlife.model.update;

import com.cmic.common.http.base.JsonResponseMarker;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface CheckUpdateService
{
    /**
     * 检查更新
     */
    @JsonResponseMarker
    @POST("/AppClientServer/service/rpc")
    Call<CheckUpdateResponse> checkUpdate(@HeaderMap Map<String, String> headers, @Body CheckUpdateRequest checkUpdateRequest);
}
