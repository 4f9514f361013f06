/*
 * Declares the Retrofit calls used by the login flow. The captcha, password login, dynamic code
 * and one-key login calls take caller-built header maps and return Call objects that LoginManager
 * enqueues. The two SIM login calls take a raw OkHttp body and return Observables. Three calls
 * post to the same rpc path, so the server tells them apart by the message name and headers rather
 * than by URL.
 */
package com.cmic.cmlife.model.login;

import com.cmic.cmlife.common.bean.BaseRequest;
import com.cmic.cmlife.model.login.bean.request.GetDynamicCodeRequest;
import com.cmic.cmlife.model.login.bean.request.OneKeyLoginRequest;
import com.cmic.cmlife.model.login.bean.response.GetCaptchaImageResponse;
import com.cmic.cmlife.model.login.bean.response.GetDynamicCodeResponse;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;
import com.cmic.cmlife.model.login.bean.response.SimLoginResponse;
import com.cmic.common.http.base.JsonResponseMarker;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 登录相关 API 接口
 */
public interface LoginApi {

    @GET("/AppClientServer/service/v6c/common/getImg")
    @JsonResponseMarker
    Call<GetCaptchaImageResponse> getCaptchaImage(@HeaderMap Map<String, String> headers);

    @POST("/AppClientServer/service/rpc")
    @JsonResponseMarker
    Call<LoginResponse> login(@HeaderMap Map<String, String> headers, @Body BaseRequest request);

    @POST("/AppClientServer/service/rpc")
    @JsonResponseMarker
    Call<GetDynamicCodeResponse> getDynamicCode(@HeaderMap Map<String, String> headers,
                                                @Body GetDynamicCodeRequest request);

    @POST("/AppClientServer/service/rpc")
    @JsonResponseMarker
    Call<LoginResponse> oneKeyLogin(@HeaderMap Map<String, String> headers,
                                    @Body OneKeyLoginRequest request);

    @POST("/AppClientServer/service/superSim/loginPost")
    @JsonResponseMarker
    Observable<SimLoginResponse> simLogin(@Body RequestBody body);

    /**
     * Emits only the RootBean rather than a whole LoginResponse, the type that
     * LoginManager.toLoginSchema(RootBean) accepts.
     */
    @POST("/AppClientServer/service/superSim/pollLogin")
    @JsonResponseMarker
    Observable<LoginResponse.RootBean> pollLogin(@Body RequestBody body);
}
