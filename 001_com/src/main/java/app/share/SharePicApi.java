/*
 * Declares the Retrofit POST to the sharePic endpoint, taking caller-built headers and a resource
 * body; ShareManager enqueues the returned call, which is also marked with RequestSign.
 */
package app.share;

import com.cmic.cmlife.model.share.request.SharePicResRequestBody;
import com.cmic.cmlife.model.share.response.SharePicResponse;

import java.util.Map;

import sign.RequestSign;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 分享图片接口
 */
public interface SharePicApi {

	@POST("/AppClientServer/service/v6c/common/sharePic")
	@RequestSign
	Call<SharePicResponse> sharePic(@HeaderMap Map<String, String> headers,
									@Body SharePicResRequestBody reqBody);
}
