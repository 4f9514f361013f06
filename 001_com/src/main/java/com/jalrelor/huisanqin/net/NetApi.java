/*
 * Declares the Retrofit service for the app's backend. Each method maps to one relative POST path
 * and returns an RxJava Observable of the shared BaseRsp envelope. The request is sent only when a
 * caller subscribes. Callers build the RequestBody themselves and read the endpoint-specific
 * payload out of BaseRsp. shareInfo is the one call without a body parameter, so Retrofit posts it
 * with an empty body.
 */
package com.jalrelor.huisanqin.net;

import com.jalrelor.huisanqin.bean.BaseRsp;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NetApi {
    //上传用户登录信息
    @POST("sso/doLogin")
    public Observable<BaseRsp> doLogin(@Body RequestBody requestBody);
    //发送验证码
    @POST("sso/sendSmsCode")
    public Observable<BaseRsp> sendSmsCode(@Body RequestBody requestBody);
    //校验是否绑定手机号
    @POST("sso/selfLogin")
    public Observable<BaseRsp> selfLogin(@Body RequestBody requestBody);
    //启动页初始化
    @POST("client/startPageInfo/getStartPageData")
    public Observable<BaseRsp> startPageData(@Body RequestBody requestBody);
    //校验是否过期token
    @POST("sso/validToken")
    public Observable<BaseRsp> validToken(@Body RequestBody requestBody);
    //获取token
    @POST("sso/getToken")
    public Observable<BaseRsp> getToken(@Body RequestBody requestBody);
    //获取全品推荐数据
    @POST("indexEquityCommunity/loadWaterfallData")
    public Observable<BaseRsp> loadWaterfallData(@Body RequestBody requestBody);
    //获取首页banner信息
    @POST("client/indexPageInfo/getIndexData")
    public Observable<BaseRsp> getIndexData(@Body RequestBody requestBody);
    /**
     * The path is the hot-activities endpoint even though the method is called videoInfo, so trace
     * it by path rather than by name.
     */
    @POST("client/hotActivities/getAppHotActivities")
    public Observable<BaseRsp> videoInfo(@Body RequestBody requestBody);
    //iOS中继信息更新接口
    @POST("client/iosRelation/getIosRelationUpdate")
    public Observable<BaseRsp> getIosRelationUpdate(@Body RequestBody requestBody);
    /**
     * Collections call for the equity-community feed. It shares the indexEquityCommunity path
     * prefix with loadWaterfallData.
     */
    @POST("indexEquityCommunity/collections")
    public Observable<BaseRsp> collections(@Body RequestBody requestBody);
    /**
     * Video-side account check. It sits under the same video/ prefix as queryTikTok and
     * queryDyPopDetail.
     */
    @POST("video/checkUserTikTok")
    public Observable<BaseRsp> checkUserTikTok(@Body RequestBody requestBody);

    /**
     * Fetches the app's bounced-info data from the client/bounced path.
     */
    @POST("client/bounced/getAppBouncedInfo")
    public Observable<BaseRsp> bouncedInfo(@Body RequestBody requestBody);

    //未读消息
    @POST("client/messageunread/getUnReadMessage")
    public Observable<BaseRsp> unReadMessage(@Body RequestBody requestBody);


    //更新信息接口
    @POST("client/versionUpdate/getAppVersionUpdataInfo")
    public Observable<BaseRsp> updateInfo(@Body RequestBody requestBody);
    //抖音token
    @POST("video/queryTikTok")
    public Observable<BaseRsp> queryTikTok(@Body RequestBody requestBody);
    //抖音视频接口
    @POST("video/queryDyPopDetail")
    Observable<BaseRsp> queryDyPopDetail(@Body RequestBody requestBody);

    /**
     * The volc/ calls below form one group: a recommendation list, then like, follow and several
     * playback and show logging calls. Each takes a caller-built body.
     */
    @POST("volc/getRecommendList")
    Observable<BaseRsp> getRecommendList(@Body RequestBody requestBody);    // 推荐视频列表

    @POST("volc/digg")
    Observable<BaseRsp> setDig(@Body RequestBody requestBody);              // 收藏点赞

    /**
     * singleShowLog and multiShowLog are separate paths, so a caller must choose between them;
     * they are not interchangeable.
     */
    @POST("volc/singleShowLog")
    Observable<BaseRsp> singleShowLog(@Body RequestBody requestBody);       // 视频的添加列记录

    @POST("volc/videoPlayLog")
    Observable<BaseRsp> videoPlayLog(@Body RequestBody requestBody);        // 视频的播放开始

    @POST("volc/videoPlayDrawLog")
    Observable<BaseRsp> videoPlayDrawLog(@Body RequestBody requestBody);    // 视频的播放拖动

    @POST("volc/videoOverLog")
    Observable<BaseRsp> videoOverLog(@Body RequestBody requestBody);        // 视频的播放完毕接口

    @POST("volc/videoOverDrawLog")
    Observable<BaseRsp> videoOverDrawLog(@Body RequestBody requestBody);    // 视频的播放拖动完毕

    @POST("volc/multiShowLog")
    Observable<BaseRsp> multiShowLog(@Body RequestBody requestBody);        // 视频的添加列记录

    /**
     * A single endpoint serves both follow and unfollow, so the body built by the caller decides
     * which action happens.
     */
    @POST("volc/followOrUnfollow")
    Observable<BaseRsp> followOrUnfollow(@Body RequestBody requestBody);    // 关注作者，取消关注

    //获取分享h5内链
    @POST("share/getShareInfo")
    Observable<BaseRsp> shareInfo();

    /**
     * Q-coin task call. It shares the BaseRsp return type with every other method here.
     */
    @POST("qcoins/qcoinTask")
    Observable<BaseRsp> qcoinTask(@Body RequestBody requestBody);


}
