/*
 * Declares the share-picture POST endpoint. It returns a Retrofit Call rather than an Observable,
 * so ShareManager.requestSharePic enqueues it and handles the response in its own callback.
 */
package com.cmic.cmlife.model.share;

import com.cmic.cmlife.model.share.request.SharePicResRequestBody;
import com.cmic.cmlife.model.share.response.SharePicResponse;
import com.cmic.common.http.base.JsonResponseMarker;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface SharePicApi {
    @POST("/AppClientServer/service/v6c/common/sharePic")
    @JsonResponseMarker
    Call<SharePicResponse> requestSharePic(@HeaderMap Map<String, String> headers, @Body SharePicResRequestBody body);
}
