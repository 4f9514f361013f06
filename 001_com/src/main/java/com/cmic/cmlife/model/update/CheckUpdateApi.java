/*
 * Declares one Retrofit POST call that sends an update-check body with caller-supplied headers.
 */
package com.cmic.cmlife.model.update;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import net.RequestSign;

public interface CheckUpdateApi {
    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root.
     */
    @POST("/AppClientServer/service/rpc")
    @RequestSign
    Call<CheckUpdateResponse> checkUpdate(@HeaderMap Map<String, String> headerMap, @Body CheckUpdateRequest checkUpdateRequest);
}
