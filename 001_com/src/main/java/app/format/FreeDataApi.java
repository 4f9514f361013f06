/*
 * Declares a Retrofit call that posts a free-data download request, annotated with RequestSign, to
 * queryFreePlan and returns the typed response.
 */
package app.format;

import com.cmic.cmlife.common.util.download.FreeDataDownloadRequest;
import com.cmic.cmlife.common.util.download.FreeDataDownloadResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import net.RequestSign;

public interface FreeDataApi {

    @POST("t.do?requestid=queryFreePlan")
    @RequestSign
    Call<FreeDataDownloadResponse> queryFreePlan(@Body FreeDataDownloadRequest request);
}
