/*
 * Fetches arbitrary URLs as untyped Call objects that the caller then executes.
 */
package com.cmic.cmlife.model.urlcache;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface UrlCacheApi {


    /**
     * max-age=0 is sent on every fetchUrl request, while fetchUrlWithHeaders adds only the
     * caller's headers.
     */
    @Headers({"Cache-Control: max-age=0"})
    @GET
    Call<Object> fetchUrl(@Url String url);

    @GET
    Call<Object> fetchUrlWithHeaders(@HeaderMap Map<String, String> headers, @Url String url);

}
