/*
 * Declares the Retrofit endpoints behind the "my" area: savings and membership-card queries, a
 * generic RPC call, the collection list, collection check, control and delete, and error feedback.
 * Every method takes the request headers as a per-call map and returns a Retrofit Call, which the
 * caller must execute or enqueue. Four methods post to the same /AppClientServer/service/rpc path
 * and differ only in their body and response types. feedBack and deleteCollection return the raw
 * ResponseBody for the caller to read.
 */
package com.cmic.cmlife.model.my;

import com.cmic.cmlife.model.body.ArtifactBack;
import com.cmic.cmlife.model.body.ZteBody;
import com.cmic.cmlife.model.my.bean.request.CheckCollectionRequest;
import com.cmic.cmlife.model.my.bean.request.CollectionActionReq;
import com.cmic.cmlife.model.my.bean.request.DeleteCollectionRequest;
import com.cmic.cmlife.model.my.bean.request.FeedBackReq;
import com.cmic.cmlife.model.my.bean.request.MyCollectionsRequestBody;
import com.cmic.cmlife.model.my.bean.response.GetCollectionActionResponse;
import com.cmic.cmlife.model.my.bean.response.GetResCollectionResponse;
import com.cmic.cmlife.model.my.bean.response.MemberCardResponse;
import com.cmic.cmlife.model.my.bean.response.MyCollectionsResponse;
import com.cmic.cmlife.model.my.bean.response.SaveMoneyResponse;
import com.cmic.common.http.base.JsonResponseMarker;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface MyApi {

    /**
     * The two /mall endpoints send no body; only the header map goes with the request.
     */
    @JsonResponseMarker
    @POST("/mall/m5glife/saveMoney")
    Call<SaveMoneyResponse> saveMoney(@HeaderMap Map<String, String> headers);

    @JsonResponseMarker
    @POST("/mall/m5glife/queryMember")
    Call<MemberCardResponse> queryMember(@HeaderMap Map<String, String> headers);

    /**
     * Posts to /rpc/V2, which is a different path from the four plain /rpc methods below.
     */
    @JsonResponseMarker
    @POST("/AppClientServer/service/rpc/V2")
    Call<ArtifactBack> callZteRpc(@HeaderMap Map<String, String> headers, @Body ZteBody info);
    //获取收藏列表
    @JsonResponseMarker
    @POST("/AppClientServer/service/v6c/collection/getcollection")
    Call<MyCollectionsResponse> getMyCollections(@HeaderMap Map<String, String> headers, @Body MyCollectionsRequestBody info);
    //查询收藏内容
    @JsonResponseMarker
    @POST("/AppClientServer/service/rpc")
    Call<GetResCollectionResponse> checkCollection(@HeaderMap Map<String, String> headers, @Body CheckCollectionRequest info);
    //反馈报错
    @JsonResponseMarker
    @POST("/AppClientServer/service/rpc")
    Call<ResponseBody> feedBack(@HeaderMap Map<String, String> headers, @Body FeedBackReq info);
    //收藏控制
    @JsonResponseMarker
    @POST("/AppClientServer/service/rpc")
    Call<GetCollectionActionResponse> collectionAction(@HeaderMap Map<String, String> headers, @Body CollectionActionReq info);
    //收藏删除
    @JsonResponseMarker
    @POST("/AppClientServer/service/rpc")
    Call<ResponseBody> deleteCollection(@HeaderMap Map<String, String> headers, @Body DeleteCollectionRequest info);

}
