/*
 * Declares a Retrofit service of nine POST calls for collections, feedback, phone region, member
 * card, saving and artifact queries, each returning an unexecuted Call that the caller runs with
 * execute or enqueue. Every method carries RequestSign and takes its headers as a caller-built
 * map, so headers are assembled per call rather than fixed here. Seven calls serialize a request
 * object as the body through the Retrofit instance's converter.
 */
package api;

import com.cmic.cmlife.model.body.ArtifactBack;
import com.cmic.cmlife.model.body.ZteBody;
import com.cmic.cmlife.model.my.bean.request.CheckCollectionRequest;
import com.cmic.cmlife.model.my.bean.request.CollectionActionReq;
import com.cmic.cmlife.model.my.bean.request.DeleteCollectionRequest;
import com.cmic.cmlife.model.my.bean.request.FeedBackReq;
import com.cmic.cmlife.model.my.bean.request.MyCollectionsRequestBody;
import com.cmic.cmlife.model.my.bean.request.PhoneRegionRequestData;
import com.cmic.cmlife.model.my.bean.response.GetCollectionActionResponse;
import com.cmic.cmlife.model.my.bean.response.GetResCollectionResponse;
import com.cmic.cmlife.model.my.bean.response.MemberCardResponse;
import com.cmic.cmlife.model.my.bean.response.MyCollectionsResponse;
import com.cmic.cmlife.model.my.bean.response.PhoneRegionResponseData;
import com.cmic.cmlife.model.my.bean.response.SaveMoneyResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import sign.RequestSign;

public interface CollectionApi {

    /**
     * No body is sent: the request carries only the caller's headers, as queryMember also does.
     */
    @RequestSign
    @POST("/mall/m5glife/saveMoney")
    Call<SaveMoneyResponse> saveMoney(@HeaderMap Map<String, String> header);

    /**
     * Shares the plain rpc path with three other methods here; they differ only by body and
     * response type, so the body object is what sets the calls apart.
     */
    @RequestSign
    @POST("/AppClientServer/service/rpc")
    Call<GetCollectionActionResponse> getCollectionAction(@HeaderMap Map<String, String> header, @Body CollectionActionReq body);

    @RequestSign
    @POST("/AppClientServer/service/v6c/user/region")
    Call<PhoneRegionResponseData> queryPhoneRegion(@HeaderMap Map<String, String> header,
                                                   @Body PhoneRegionRequestData body);

    /**
     * Returns the raw ResponseBody with no converter mapping, so the caller must read and close
     * it.
     */
    @RequestSign
    @POST("/AppClientServer/service/rpc")
    Call<ResponseBody> submitFeedback(@HeaderMap Map<String, String> header, @Body FeedBackReq body);

    @RequestSign
    @POST("/AppClientServer/service/v6c/collection/getcollection")
    Call<MyCollectionsResponse> getMyCollections(@HeaderMap Map<String, String> header,
                                                 @Body MyCollectionsRequestBody body);

    @RequestSign
    @POST("/mall/m5glife/queryMember")
    Call<MemberCardResponse> queryMember(@HeaderMap Map<String, String> header);

    @RequestSign
    @POST("/AppClientServer/service/rpc")
    Call<GetResCollectionResponse> checkCollection(@HeaderMap Map<String, String> header,
                                                   @Body CheckCollectionRequest request);

    /**
     * Like submitFeedback, yields an unparsed ResponseBody that the caller reads and closes.
     */
    @RequestSign
    @POST("/AppClientServer/service/rpc")
    Call<ResponseBody> deleteCollection(@HeaderMap Map<String, String> header,
                                        @Body DeleteCollectionRequest request);

    /**
     * The only method here that uses the V2 rpc path.
     */
    @RequestSign
    @POST("/AppClientServer/service/rpc/V2")
    Call<ArtifactBack> queryArtifact(@HeaderMap Map<String, String> header, @Body ZteBody body);

}
