package com.cmic.cmlife.model.login;

import com.cmic.cmlife.model.login.bean.response.GetDynamicCodeResponse;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;

import retrofit2.Response;

/**
 * 登录回调接口
 */
public interface LoginCallback {

    // 获取Token的回调
    void onTokenReceived(String token);

    // 失败的回调
    void onFailed();

    // 获取动态验证码的回调
    void onDynamicCodeReceived(GetDynamicCodeResponse body);

    // 登录结果的回调
    // 0代表本机号码一键登录的回调
    // 1代表密码登录的回调
    void onLoginResult(int code, boolean isError, Response<LoginResponse> response);
}
