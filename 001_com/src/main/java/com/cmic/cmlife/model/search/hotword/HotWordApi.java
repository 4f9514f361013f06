/*
 * Declares one POST endpoint that sends a hot-word request body with caller-supplied headers and
 * emits the parsed HotWordResponseData as an RxJava Observable.
 */
package com.cmic.cmlife.model.search.hotword;

import com.cmic.common.http.base.JsonResponseMarker;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface HotWordApi {
    @POST("/AppClientServer/service/v6c/res/getNewHotRes")
    @JsonResponseMarker
    Observable<HotWordResponseData> requestHotWords(@HeaderMap Map<String, String> headers, @Body HotWordRequestBody body);
}
