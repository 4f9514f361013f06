/*
 * Obtains an access token and can write it into a URL. The two-argument getToken treats its first
 * argument as a URL, asks the one-argument getToken for a token, and passes on the URL with its
 * "token" query parameter set. The one-argument getToken reads the stored "IsOneKeyLogin" flag.
 * When the flag is true it calls LoginManager.fetchToken; otherwise it sends a Retrofit request
 * through MyApiRequests.fetchArtifact and returns that Call.
 */
package com.cmic.cmlife.common.util;

import android.text.TextUtils;

import com.cmic.cmlife.model.body.ArtifactBack;
import com.cmic.cmlife.model.login.LoginCallback;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.bean.response.GetDynamicCodeResponse;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;
import com.cmic.cmlife.model.my.MyApiRequests;
import com.cmic.cmlife.model.my.bean.callback.NetworkCallback;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.UrlUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * token获取辅助类。
 */
public class TokenHelper {

    private static String TAG = "w";

    /**
     * token获取结果回调。
     */
    public interface TokenCallback {
        void onResult(String token);
    }

    /**
     * 获取token并写入传入地址的token参数。
     * <pre>
     * 传入为空时直接回调传入值；否则获取token，获取成功则更新其中的token参数后回调。
     * </pre>
     *
     * @param token    前端传入的原始地址，可能为空。
     * @param callback 回调
     * @return 中断或走统一认证时为null；走平台接口时返回Call。
     */
    public static Call<ArtifactBack> getToken(final String token, final TokenCallback callback) {

        // Without a callback nothing is fetched and null is returned.
        if (callback == null) {
            return null;
        }

        //前端传入为空，直接回调传入值。
        if (TextUtils.isEmpty(token)) {
            // An empty or null URL is handed back synchronously with no token request.
            callback.onResult(token);
            return null;
        }
        //获取token后更新地址中的token参数
        return getToken(new TokenCallback() {
            @Override
            public void onResult(String result) {
                LogsUtil.d(TAG, "getToken success");
                String updatedToken = token;
                // An empty or null result, as delivered by the failure paths below, leaves the URL
                // unchanged. Otherwise the parameter is inserted or replaced, so a URL carrying
                // token=old gets the new value.
                if (!TextUtils.isEmpty(result)) {
                    updatedToken = UrlUtil.insertOrUpdateUrlParam(token, "token", result);
                }
                callback.onResult(updatedToken);
            }
        });
    }

    /**
     * 根据登录方式获取token：一键登录走统一认证，验证码登录走平台接口。
     *
     * @param callback 回调
     * @return 走平台接口时返回Call，否则为null。
     */
    public static Call<ArtifactBack> getToken(final TokenCallback callback) {

        if (callback == null) {
            return null;
        }

        // The flag defaults to false, so a missing preference selects the platform request.
        boolean isOneKeyLogin = SpUtils.getBoolean("IsOneKeyLogin", false);
        if (isOneKeyLogin) {
            LogsUtil.d(TAG, "getToken,一键登录状态============通过统一认证获取token");
            //一键登录
            LoginManager.fetchToken(new LoginCallback() {
                @Override
                public void onLoginResult(int errorCode, boolean success, Response<LoginResponse> response) {

                }

                @Override
                public void onTokenReceived(String token) {
                    LogsUtil.d(TAG, "统一认证token获取成功==========");
                    callback.onResult(token);
                }

                @Override
                public void onDynamicCodeReceived(GetDynamicCodeResponse response) {

                }

                @Override
                public void onFailed() {

                }
            });
            return null;
        } else {
            LogsUtil.d(TAG, "getToken,验证码登录状态============通过平台获取token");
            // 验证码登录逻辑
            return MyApiRequests.fetchArtifact(new NetworkCallback<ArtifactBack>() {

                // onRequest delivers an empty string, which the URL wrapper above treats as no
                // token.
                @Override
                public void onRequest(Call<ArtifactBack> call) {
                    LogsUtil.e(TAG, "走平台token获取接口,onErrorResponse出现异常==========");
                    callback.onResult("");
                }

                @Override
                public void onResponse(Response<ArtifactBack> response) {
                    LogsUtil.d(TAG, "走平台token获取接口,onResponse==========");
                    // Each level of the response body is checked for null before getArtifact is
                    // read, so an incomplete response yields an empty string instead of an
                    // exception.
                    if (response == null || response.body() == null
                            || response.body().getRoot() == null || response.body().getRoot().getBody() == null
                            || response.body().getRoot().getBody().getRs() == null) {
                        // 没有返回有效token，返回空
                        LogsUtil.e(TAG, "走平台token获取接口,onResponse，响应数据无效==========");
                        callback.onResult("");
                        return;
                    }
                    String token = response.body().getRoot()
                            .getBody().getRs().getArtifact();
                    LogsUtil.d(TAG, "走平台token获取接口,onResponse，token获取成功==========");
                    // If getArtifact returns null or empty, the URL wrapper keeps the URL
                    // unchanged.
                    callback.onResult(token);
                }
            });
        }

    }

}
