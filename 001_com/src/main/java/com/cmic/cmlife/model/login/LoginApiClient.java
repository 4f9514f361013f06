/*
 * Forwards each login-related request to one shared LoginApi proxy. HttpCacheManager's secondary
 * cache builds that proxy for ClientType.firstNet when this class is first initialised. Every
 * method passes its header map or body through unchanged and returns the proxy's result, so the
 * client adds no logic of its own. The methods that return a retrofit2 Call hand it back
 * unexecuted, and the caller must execute or enqueue it. The methods that return an Observable
 * hand it back without subscribing to it.
 */
package com.cmic.cmlife.model.login;

import com.cmic.cmlife.common.bean.BaseRequest;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.model.login.bean.request.GetDynamicCodeRequest;
import com.cmic.cmlife.model.login.bean.request.OneKeyLoginRequest;
import com.cmic.cmlife.model.login.bean.response.GetCaptchaImageResponse;
import com.cmic.cmlife.model.login.bean.response.GetDynamicCodeResponse;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;
import com.cmic.cmlife.model.login.bean.response.SimLoginResponse;
import com.cmic.common.http.base.ClientType;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class LoginApiClient implements LoginApi {
    /**
     * Static, so every LoginApiClient instance shares one proxy; an exception while building it
     * surfaces as a class initialisation error on first use of this class.
     */
    private static final LoginApi service = HttpCacheManager.getInstance().getSecondaryCache().createService(LoginApi.class, ClientType.firstNet);

    @Override
    public Call<LoginResponse> oneKeyLogin(Map<String, String> header, OneKeyLoginRequest baseRequest) {
        return service.oneKeyLogin(header, baseRequest);
    }

    @Override
    public Call<LoginResponse> login(Map<String, String> header, BaseRequest baseRequest) {
        return service.login(header, baseRequest);
    }

    @Override
    public Observable<SimLoginResponse> simLogin(RequestBody body) {
        return service.simLogin(body);
    }

    @Override
    public Observable<LoginResponse.RootBean> pollLogin(RequestBody body) {
        return service.pollLogin(body);
    }

    @Override
    public Call<GetDynamicCodeResponse> getDynamicCode(Map<String, String> header, GetDynamicCodeRequest baseRequest) {
        return service.getDynamicCode(header, baseRequest);
    }

    @Override
    public Call<GetCaptchaImageResponse> getCaptchaImage(Map<String, String> header) {
        return service.getCaptchaImage(header);
    }

}
