/*
 * Turns each backend call into an RxJava Observable, all through one shared Retrofit interface
 * built lazily in a singleton. Each public method puts its request fields in a Map, usually nested
 * under a "params" key. It serializes that Map with GsonHelper.toJson (encryption flag on) and
 * posts it as a JSON body. Most methods then compare the envelope's response code with "0000". On
 * a match they decode the data field with GsonHelper.fromJson and then Gson into a bean; any other
 * code becomes an error carrying the server's description. The play and show log calls share the
 * TikIdBean set so that each group id is sent only once, and getToken may start the token-provider
 * flow in getGroupToken.
 */
package com.jalrelor.huisanqin.net;

import provider.TokenCallback;
import provider.TokenProvider;

import android.content.Context;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.bean.AdBean;
import com.jalrelor.huisanqin.bean.BaseRsp;
import com.jalrelor.huisanqin.bean.HitchBean;
import com.jalrelor.huisanqin.bean.HotActivityBean;
import com.jalrelor.huisanqin.bean.IosRelationBean;
import com.jalrelor.huisanqin.bean.LoginBean;
import com.jalrelor.huisanqin.bean.PageBean;
import com.jalrelor.huisanqin.bean.ShareInfoBean;
import com.jalrelor.huisanqin.bean.TikBean;
import com.jalrelor.huisanqin.bean.TikIdBean;
import com.jalrelor.huisanqin.bean.TikPopBean;
import com.jalrelor.huisanqin.bean.UnMsgBean;
import com.jalrelor.huisanqin.bean.UpdateBean;
import com.jalrelor.huisanqin.bean.VideoButtonBean;
import com.jalrelor.huisanqin.bean.WaterfallBean;
import com.jalrelor.huisanqin.util.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.rxjava3.core.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import app.util3.DeviceUtil2;
import app.util3.GsonHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Holds one NetApi for the whole process. The constructor is private, so the instance can only be
 * obtained through getInstance.
 */
@NBSInstrumented
public class NetClient {
    /**
     * Appended to Constants.BASE_URL in the constructor to form the Retrofit base URL. The
     * trailing slash matters: Retrofit rejects a base URL that does not end in "/", and relative
     * endpoint paths resolve against the last segment.
     */
    private static final String REQUEST_URL = "hsqserver/";
    /**
     * Content type given to every RequestBody built in this class, so every call sends UTF-8 JSON.
     */
    private static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Passed as the first argument to every GsonHelper.toJson call here, so changing it changes
     * the body format of all requests at once. How the flag alters the text is decided inside
     * GsonHelper.
     */
    private static final boolean SHOULD_ENCRYPT = true;

    /**
     * Success code. Every flatMap below compares the response code with this before touching the
     * data field, and only this code leads to decoding.
     */
    private static final String CODE_SUS = "0000";
    /**
     * Together with CODE_INVALID, this code makes getToken start a fresh group-token request
     * before failing.
     */
    private static final String CODE_LOGIN = "1100";
    private static final String CODE_INVALID = "0005";

    /**
     * Created once in the constructor and never replaced. All public methods go through it.
     */
    private final NetApi netApi;

    /**
     * Written by getGroupToken and read only when the token provider answers. A second call made
     * before the first answer replaces the callback, so only the latest caller is notified.
     */
    private GetTokenCallback getTokenCallback;

    private OnRequestFail onRequestFailListener;

    public void setOnRequestFailListener(OnRequestFail onRequestFailListener) {
        this.onRequestFailListener = onRequestFailListener;
    }

    public interface OnRequestFail{
        void onRequestFail();
    }

    public interface GetTokenCallback{
        void onReceiveToken(String token);
    }

    /**
     * Holder idiom: the JVM runs the private constructor the first time getInstance touches this
     * class. Class initialization is thread-safe, so no locking is needed and the client is built
     * only on first use.
     */
    private static class SingletonHolder{
        private static final NetClient INSTANCE = new NetClient();
    }

    public static NetClient getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 点赞
     */
    public Observable<String> setDig(String groupId, String digflag){
        // The body becomes {"params":{"GroupId":...,"DiggFlag":...}}. The outer map exists only to
        // add the "params" wrapper the server expects.
        Map<String, Object> params = new HashMap<>(1);
        Map<String, Object> args = new HashMap<>(1);

        params.put("GroupId",groupId);
        params.put("DiggFlag",digflag);

        args.put("params",params);

        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        // On success this emits the response code itself, so subscribers always receive "0000",
        // never any payload.
        return netApi.setDig(body).subscribeOn(Schedulers.io()).flatMap(rspBaseRsp -> {
            if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                return Observable.just(rspBaseRsp.getRespCode());
            }
            else{
                // Failures carry the server's respDesc as the exception message, ready to show to
                // the user.
                return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    //登录 第一步
    public Observable<LoginBean> doLogin(String number, String smsCode){
        // Unlike the video calls, the login fields are sent flat at the top level with no "params"
        // wrapper.
        Map<String, Object> params = new HashMap<>(7);

        params.put("appType","5");
        params.put("sourceid","045013");
        params.put("version","1.0");
        params.put("userip","203.0.113.1");

        // The phone number travels as serialNum and the SMS code as passwd, with loginType marking
        // it as an SMS login.
        params.put("serialNum",number);
        params.put("passwd",smsCode);

        params.put("loginType","sms");

        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, params));
        return netApi.doLogin(body)
                .subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
            if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                // A fresh Gson is created for each response. The anonymous TypeToken subclass
                // captures the generic type that Gson needs at runtime.
                Gson gson = new Gson();
                Type type = new TypeToken<LoginBean>(){}.getType();
                // Two-step decode: GsonHelper.fromJson turns the data field into input for Gson,
                // and the instrumented Gson.fromJson parses that into LoginBean. An exception
                // thrown here inside flatMap reaches the subscriber as onError.
                return Observable.just((LoginBean) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
            }else{
                return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    //发送短信验证码
    public Observable<BaseRsp> sendSmsCode(String number){
        Map<String, Object> params = new HashMap<>(5);
        params.put("appType","5");
        params.put("sourceid","045013");
        params.put("version","1.0");
        params.put("userip","203.0.113.1");
        params.put("serialNum",number);

        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, params));

        return netApi.sendSmsCode(body).subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        // Any code other than "0000" and "0001" becomes an error.
                        return Observable.just(rspBaseRsp);
                    }
                    else if("0001".equals(rspBaseRsp.getRespCode())){
                        // "0001" is emitted as a normal item, like success. Subscribers must read
                        // getRespCode to tell the two apart.
                        return Observable.just(rspBaseRsp);
                    }
                    else{
                        return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HotActivityBean> getHotActivity(){
        Map<String, Object> args = new HashMap<>(1);
        args.put("params",null);

        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        return netApi.checkUserTikTok(body).subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        Gson gson = new Gson();
                        Type type = new TypeToken<HotActivityBean>(){}.getType();
                        return Observable.just((HotActivityBean) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
                    }
                    else{
                        // This error carries the response code rather than respDesc, so the
                        // subscriber's message is the raw code.
                        return Observable.error(new Exception(rspBaseRsp.getRespCode()));
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRsp> qcoinTask(){
        Map<String, Object> params = new HashMap<>(1);
        params.put("params",null);
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, params));

        // No code check. Every BaseRsp, success or not, reaches the main thread, and the caller
        // must inspect it.
        return netApi.qcoinTask(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取短视频信息
    public Observable<List<VideoButtonBean>> videoInfo(){
        Map<String, Object> params = new HashMap<>(1);
        Map<String, Object> args = new HashMap<>(1);
        params.put("hotType","4");
        args.put("params",params);
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        // Here flatMap sits before subscribeOn. The position of subscribeOn does not matter for
        // subscription, so the request still runs on the io scheduler.
        return netApi.videoInfo(body).flatMap(rspBaseRsp -> {
            if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                Gson gson = new Gson();
                Type type = new TypeToken<List<VideoButtonBean>>(){}.getType();
                return Observable.just((List<VideoButtonBean>) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
            }else{
                return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //推荐列表
    public Observable<List<TikBean>> getRecommendList(String type){
        Map<String, Object> params = new HashMap<>(1);
        Map<String, Object> args = new HashMap<>(1);
        params.put("RecommendType",type);
        args.put("params",params);
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        return netApi.getRecommendList(body).subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        Gson gson = new Gson();
                        // Named type1 because the method parameter type is in scope. A lambda may
                        // not declare a local with the same name as an enclosing local, so reusing
                        // type would not compile.
                        Type type1 = new TypeToken<List<TikBean>>(){}.getType();
                        return Observable.just((List<TikBean>) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type1));
                    }else{
                        return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
                    }
                }).onErrorReturn(throwable -> new ArrayList<>()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRsp> videoOverLog(String groupId, String recommendType, String position, String percent, String rate){
        Map<String, Object> params = new HashMap<>(5);
        Map<String, Object> args = new HashMap<>(1);

        params.put("GroupId",groupId);
        params.put("RecommendType",recommendType);
        params.put("Position",position);
        params.put("Percent",percent);
        // The rate argument is sent under the key "Duration", not "Rate".
        params.put("Duration",rate);

        args.put("params",params);
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        // Observed on io, so results come back on a background thread. Subscribers must not touch
        // views directly.
        return netApi.videoOverLog(body).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public Observable<BaseRsp> videoOverDrawLog(String groupId, String recommendType, String percent, String rate, String rootGroupId){
        Map<String, Object> params = new HashMap<>(5);
        Map<String, Object> args = new HashMap<>(1);

        params.put("GroupId",groupId);
        params.put("RecommendType",recommendType);
        params.put("Percent",percent);
        params.put("Duration",rate);
        // Same as videoOverLog, except that RootGroupId replaces Position.
        params.put("RootGroupId",rootGroupId);

        args.put("params",params);
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        return netApi.videoOverDrawLog(body).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public Observable<BaseRsp> videoPlayLog(String groupId, String recommendType, String position){
        Map<String, Object> params = new HashMap<>(3);
        Map<String, Object> args = new HashMap<>(1);

        params.put("GroupId",groupId);
        params.put("RecommendType",recommendType);
        params.put("Position",position);

        args.put("params",params);
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        return netApi.videoPlayLog(body).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public Observable<BaseRsp> videoPlayDrawLog(String groupId, String recommendType, String rootGroupId){

        Map<String, Object> params = new HashMap<>(3);
        Map<String, Object> args = new HashMap<>(1);

        // each group id is reported only once
        if(TikIdBean.getInstance().getTikIdBean().contains(groupId)){
            // A repeat id fails at once with a message-less Exception and no request is made.
            // Subscribers need an onError handler, or RxJava routes the error to its global
            // handler.
            return Observable.error(new Exception());
        }else{
            // The id is recorded before the request is sent, so a later network failure still
            // counts as sent. The set is shared with singShowLog, so an id already logged there
            // also blocks this call.
            TikIdBean.getInstance().getTikIdBean().add(groupId);
        }
        params.put("GroupId",groupId);
        params.put("RecommendType",recommendType);
        params.put("RootGroupId",rootGroupId);

        args.put("params",params);
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        return netApi.videoPlayDrawLog(body).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public Observable<String> collection(String groupId, String operatorType, String recommendType){
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> args = new HashMap<>(1);
        // This endpoint uses short lowercase keys ("id", "opera", "type"), not the GroupId style
        // of the log calls.
        params.put("id",groupId);
        params.put("opera",operatorType);
        params.put("type",recommendType);
        args.put("params",params);
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        // Emits "0000" on success. Both subscription and delivery are on io, so callers must
        // switch threads before updating the UI.
        return netApi.collections(body).flatMap(rspBaseRsp -> {
            if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                return Observable.just(rspBaseRsp.getRespCode());
            }else{
                return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public Observable<String> followOrUnfollow(String followFlag, String userId){
        Map<String, Object> params = new HashMap<>(3);
        Map<String, Object> args = new HashMap<>(1);

        // userId goes under "UserId". followFlag is passed through unchanged, and its values are
        // decided by the caller and the server.
        params.put("FollowFlag",followFlag);
        params.put("UserId",userId);

        args.put("params",params);
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        return netApi.followOrUnfollow(body).flatMap(baseRsp -> {
            if(CODE_SUS.equals(baseRsp.getRespCode())){
                return Observable.just(baseRsp.getRespCode());
            }else{
                return Observable.error(new Exception(baseRsp.getRespDesc()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //判断抖音任务是否弹窗
    public Observable<TikPopBean> queryDyPopDetail(Context context){
        Map<String, Object> params = new HashMap<>(3);
        Map<String, Object> args = new HashMap<>(1);

        // Wi-Fi state is read when this method is called, not when the Observable is subscribed. A
        // delayed subscription sends the state from call time.
        String isWifi = (DeviceUtil2.isWifiConnected(context))?"1":"0";
        params.put("isWifi",isWifi);
        args.put("params",params);
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        return netApi.queryDyPopDetail(body).subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        Gson gson = new Gson();
                        Type type = new TypeToken<TikPopBean>(){}.getType();
                        return Observable.just((TikPopBean) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
                    }else{
                        return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> queryTikTok(){
        Map<String, Object> params = new HashMap<>(1);
        params.put("params",null);
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, params));

        return netApi.queryTikTok(body)
                .subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        // The data field is stringified directly, with no GsonHelper step. If data
                        // is null, toString throws inside flatMap and the subscriber gets that as
                        // onError.
                        return Observable.just(rspBaseRsp.getData().toString());
                    }else{
                        return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRsp> singShowLog(String groupId, String tabName, String index){

        // each group id is reported only once
        if(TikIdBean.getInstance().getTikIdBean().contains(groupId)){
            // Same once-per-id guard as videoPlayDrawLog, using the same shared TikIdBean set, so
            // the two calls block each other's ids.
            return Observable.error(new Exception());
        }else{
            TikIdBean.getInstance().getTikIdBean().add(groupId);
        }

        Map<String, Object> params = new HashMap<>(3);
        Map<String, Object> args = new HashMap<>(1);
        params.put("GroupId",groupId);
        params.put("RecommendType",tabName);
        // index is sent as Position, and tabName as RecommendType.
        params.put("Position",index);
        args.put("params",params);

        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        return netApi.singleShowLog(body).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    //首页
    public Observable<PageBean> getIndexData(String page){
        Map<String, Object> params = new HashMap<>(1);
        Map<String, Object> args = new HashMap<>(1);
        params.put("pageCode",page);
        args.put("params",params);

        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        // There is no observeOn, so results arrive on the io thread that ran the request. UI
        // callers must add their own observeOn.
        return netApi.getIndexData(body).subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        Gson gson = new Gson();
                        Type type = new TypeToken<PageBean>(){}.getType();

                        return Observable.just((PageBean) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
                    }else{
                        return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
                    }
                });
    }

    public Observable<IosRelationBean> getIosRelationUpdate(){

        Map<String, Object> params = new HashMap<>(1);
        params.put("params",null);

        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, params));

        return netApi.getIosRelationUpdate(body).subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        Gson gson = new Gson();
                        Type type = new TypeToken<IosRelationBean>(){}.getType();
                        return Observable.just((IosRelationBean) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
                    }
                    else{
                        return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    //获取token
    public Observable<String> getToken(String targetSourceid){
        Map<String, Object> params = new HashMap<>(1);
        params.put("targetSourceid",targetSourceid);

        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, params));

        // There is no subscribeOn. The request runs on whichever thread subscribes, unless the
        // caller adds a scheduler.
        return netApi.getToken(body).flatMap(rspBaseRsp -> {
            if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                // GsonHelper.fromJson is given no Gson instance here, and its String result is
                // emitted as the token.
                return Observable.just(GsonHelper.fromJson(null,false,rspBaseRsp.getData()));
            } else if (CODE_LOGIN.equals(rspBaseRsp.getRespCode()) || CODE_INVALID.equals(rspBaseRsp.getRespCode())){

                // On the login-required or invalid code, a group-token request starts with an
                // empty callback, and this Observable still fails. Any new token is not delivered
                // to this subscriber, so the caller must retry getToken. This also replaces any
                // callback stored by an earlier getGroupToken call.
                getGroupToken(new GetTokenCallback() {
                    @Override
                    public void onReceiveToken(String token) {

                    }
                });
                return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
            } else{
                return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public void getGroupToken(GetTokenCallback getTokenCallback){
        // The callback is stored before the login check. It is kept even when no request is made.
        this.getTokenCallback = getTokenCallback;
        // Without login info nothing is requested and the callback never fires. Callers cannot
        // rely on an answer.
        if (AppInfo.getInstance().getLoginInfo() != null){
            // The provider is looked up through the router by path and cast. A route with no
            // registered provider yields a null here.
            TokenProvider tokenProvider = (TokenProvider) ARouter.getInstance().build("/token/TokenProvider").navigation();
            tokenProvider.requestToken(new TokenCallback() {
                @Override
                public void onResponse(String s, String s1) {
                    // Only the first response string is forwarded; the second is ignored. The
                    // field is read when the answer comes, so whichever callback was stored last
                    // receives the token.
                    NetClient.this.getTokenCallback.onReceiveToken(s);
                }
            });
        }
    }

    /**
     * waterfall_data
     */
    public Observable<List<WaterfallBean>> loadWaterfallData(String longitude, String latitude, String eparchyCode, String allopatryEparchyCode){

        Map<String, Object> params = new HashMap<>(4);
        Map<String, Object> args = new HashMap<>(1);
        params.put("longitude",longitude);
        params.put("latitude",latitude);
        params.put("eparchyCode",eparchyCode);
        params.put("allopatryEparchyCode",allopatryEparchyCode);
        args.put("params",params);

        // Coordinates and area codes are sent exactly as the caller passes them, with no parsing
        // or checks.
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        return netApi.loadWaterfallData(body).subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<WaterfallBean>>(){}.getType();

                        // As with the other list calls, onErrorReturn below turns every failure
                        // into an empty list. There is no observeOn, so items arrive on the io
                        // thread.
                        return Observable.just((List<WaterfallBean>) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
                    }else{
                        return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
                    }
                }).onErrorReturn(throwable -> new ArrayList<>());
    }

    public Observable<ShareInfoBean> shareInfo(){
        // The only call here that sends no request body. netApi.shareInfo takes no arguments.
        return netApi.shareInfo().flatMap(rspBaseRsp -> {
            if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                Gson gson = new Gson();
                Type type = new TypeToken<ShareInfoBean>(){}.getType();
                return Observable.just((ShareInfoBean) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
            }else{
                return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public Observable<UpdateBean> updateInfo(){
        Map<String, Object> params = new HashMap<>(2);
        Map<String, Object> args = new HashMap<>(1);
        params.put("os","Android");
        // The installed version from AppInfo goes under "versionCode", so the server can compare
        // it with its latest release.
        params.put("versionCode", AppInfo.getInstance().getVersion());
        args.put("params",params);
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        return netApi.updateInfo(body)
                .subscribeOn(Schedulers.io()).flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        Gson gson = new Gson();
                        Type type = new TypeToken<UpdateBean>(){}.getType();
                        return Observable.just((UpdateBean) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
                    }
                    else{
                        return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
                    }
                })
                .onErrorReturn(throwable -> new UpdateBean());
    }

    public Observable<List<AdBean>> startPageData(){
        Map<String, Object> params = new HashMap<>(1);
        params.put("params",null);

        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, params));

        return netApi.startPageData(body).subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<AdBean>>(){}.getType();
                        return Observable.just((List<AdBean>) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
                    }
                    else{
                        return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
                    }
                })
                .onErrorReturn(throwable -> new ArrayList<>());
    }

    public Observable<LoginBean> validToken(String loginType, String token){
        Map<String, Object> params = new HashMap<>(5);
        params.put("idtype","0");
        params.put("appType","5");
        params.put("version","1.0");
        params.put("loginType",loginType);
        params.put("token",token);

        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, params));

        return netApi.validToken(body).subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        Gson gson = new Gson();
                        Type type = new TypeToken<LoginBean>(){}.getType();
                        return Observable.just((LoginBean) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
                    } else if ("0009".equals(rspBaseRsp.getRespCode())) {
                        return Observable.error(new Exception(rspBaseRsp.getRespCode()));
                    } else{
                        return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /*一键登录*/
    public Observable<LoginBean> selfLogin(LoginBean loginBean){
        // loginBean must not be null. Its type, token, phone number and login mark are copied into
        // flat top-level fields.
        Map<String, Object> params = new HashMap<>(1);
        params.put("idtype","0");
        params.put("appType","5");
        params.put("version","1.0");
        params.put("loginType", loginBean.getLoginType());
        params.put("token", loginBean.getTOKEN());
        params.put("serialNum", loginBean.getTelNum());
        params.put("loginMark", loginBean.getLOGIN_MARK());

        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, params));

        return netApi.selfLogin(body).subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        Gson gson = new Gson();
                        Type type = new TypeToken<LoginBean>(){}.getType();
                        return Observable.just((LoginBean) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
                    } else{
                        return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    //bounced
    public Observable<List<HitchBean>> bouncedInfo(String pageCode){
        Map<String, Object> params = new HashMap<>(2);
        Map<String, Object> args = new HashMap<>(1);
        // The pageCode argument is sent under the key "type".
        params.put("type",pageCode);
        args.put("params",params);

        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, args));

        return netApi.bouncedInfo(body).subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<HitchBean>>(){}.getType();
                        return Observable.just((List<HitchBean>) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
                    }
                    else{
                        return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
                    }
                })
                .onErrorReturn(throwable -> new ArrayList<>());
    }

    public Observable<UnMsgBean> unReadMessage(){
        Map<String, Object> params = new HashMap<>(1);
        params.put("params",null);
        RequestBody body = RequestBody.create(mediaType,GsonHelper.toJson(SHOULD_ENCRYPT, params));

        // Emits on the main thread. A non-success code becomes an error whose message is respDesc.
        return netApi.unReadMessage(body)
                .subscribeOn(Schedulers.io())
                .flatMap(rspBaseRsp -> {
                    if(CODE_SUS.equals(rspBaseRsp.getRespCode())){
                        Gson gson = new Gson();
                        Type type = new TypeToken<UnMsgBean>(){}.getType();
                        return Observable.just((UnMsgBean) NBSGsonInstrumentation.fromJson(gson, GsonHelper.fromJson(gson, false, rspBaseRsp.getData()), type));
                    }else{
                        return Observable.error(new Exception(rspBaseRsp.getRespDesc()));
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    private NetClient(){
        // Read and connect timeouts are both 10 seconds. The write timeout stays at OkHttp's
        // default.
        final int TIME_OUT = 10;

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The logger is an application interceptor, so it runs once per call before any network
        // interceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor);
        // Added as a network interceptor, so it runs after the logger and sees the request as
        // actually sent. Changes it makes are not shown in the BASIC log.
        builder.addNetworkInterceptor(new RequestInterceptor());

        // The builder passes through the instrumentation wrapper before Retrofit builds on it. The
        // RxJava3 adapter lets NetApi methods return Observables, and the Gson converter decodes
        // each response into its envelope type.
        netApi = new Retrofit.Builder()
                .client(NBSOkHttp3Instrumentation.builderInit(builder))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(Constants.BASE_URL+ REQUEST_URL)
                .build()
                .create(NetApi.class);
    }
}
