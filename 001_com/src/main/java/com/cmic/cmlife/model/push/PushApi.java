/*
 * Declares a Retrofit GET endpoint that fetches push messages, sending only caller-supplied
 * headers and returning a Call for PushResponseData.
 */
package com.cmic.cmlife.model.push;

import com.cmic.common.http.base.JsonResponseMarker;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface PushApi {
    @JsonResponseMarker
    @GET("/AppClientServer/service/v6c/common/getmessage")
    Call<PushResponseData> fetchMessages(@HeaderMap Map<String, String> headers);
}
