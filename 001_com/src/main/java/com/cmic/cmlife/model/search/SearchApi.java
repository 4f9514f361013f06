/*
 * Declares a Retrofit endpoint for app keyword search: a POST whose body is built from
 * SearchRequestBody, sent with caller-supplied headers, returning a Call for a SearchResponse.
 */
package com.cmic.cmlife.model.search;

import com.cmic.cmlife.model.search.bean.request.SearchRequestBody;
import com.cmic.cmlife.model.search.bean.response.SearchResponse;
import com.cmic.common.http.base.JsonResponseMarker;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface SearchApi {
    /**
     * <p>
     * 描述：应用搜索
     */
    @JsonResponseMarker
    @POST("/AppClientServer/service/v6c/res/keyWordSearch")
    Call<SearchResponse> searchKeyword(
            @HeaderMap Map<String, String> headers,
            @Body SearchRequestBody searchRequestBody
    );
}
