/*
 * Retrofit service for keyword search that POSTs the request body with caller-supplied headers,
 * tagged with RequestSign, and returns a call yielding a SearchResponse.
 */
package search;

import com.cmic.cmlife.model.search.bean.request.SearchRequestBody;
import com.cmic.cmlife.model.search.bean.response.SearchResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import request.RequestSign;

public interface SearchApi {

    @POST("/AppClientServer/service/v6c/res/keyWordSearch")
    @RequestSign
    Call<SearchResponse> searchKeyword(@HeaderMap Map<String, String> headers, @Body SearchRequestBody requestBody);

}
