/*
 * Works out which URL a page should load, fetching a token-bearing URL through
 * TokenHelper.getToken when needed and handling an expired login. The caller's TokenCallback first
 * gets the pending request through onCallReady, and later gets onUrlReady with the final URL, or
 * onNeedLogin if the user does not log in again. When the fetched URL equals the original while
 * the network is up and the user is logged in, the token is treated as invalid. The user is then
 * logged out, shown a toast and asked to log in through the activity, and on success the URL is
 * fetched once more. A static flag shared by every caller keeps at most one such re-login running.
 */
package com.cmic.cmlife.ui.web;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.TokenHelper;
import com.cmic.cmlife.model.body.ArtifactBack;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.ToastUtil;

import retrofit2.Call;

public class WebTokenHelper {
    private static final String logTag = "h";
    
    public interface TokenCallback {
        /**
         * 回调获取token的网络请求
         */
        void onCallReady(Call<ArtifactBack> call);

        /**
         * 回调最终请求的url
         */
        void onUrlReady(String url);

        /**
         * 重新登录未成功时回调
         */
        void onNeedLogin();
    }

    // 防重复调用标记
    private static boolean reverifying = false;

    /**
     * Shared by both load methods and every caller. While a logout and re-login runs, an
     * expired-token result does not start another one; it goes to onUrlReady unchanged.
     */
    private static boolean isReverifying() {
        return reverifying;
    }

    private static void setReverifying(boolean value) {
        reverifying = value;
    }

    /**
     * 加载栏目资源的url，不一定是资源自己的url，需要考虑token的处理情况
     * @param activity 接到任务的activity
     * @param originalResource 原始的栏目资源，就是拿来干活的
     * @param callback 回调可能是原始的url，也可能是包装了token的url
     */
    public static void loadResourceUrl(BaseActivity activity, ColumnResourceData originalResource, TokenCallback callback) {
        // A null callback ends the call with no request. A null resource gives an empty URL, and a
        // null activity gives the resource URL unchanged.
        if (callback == null) {
            return;
        }
        if (originalResource == null) {
            callback.onUrlReady("");
            return;
        }
        if (activity == null) {
            callback.onUrlReady(originalResource.infoUrl);
            return;
        }
        // A token is fetched when the resource asks for one, or when the user is logged in and
        // resType is "3"; otherwise the plain infoUrl is returned at once.
        boolean needToken = originalResource.isAccessNeedToken() ||
                (LoginManager.isLoggedIn() && "3".equals(originalResource.resType));
        if (!needToken) {
            callback.onUrlReady(originalResource.infoUrl);
            return;
        }
        // The pending request goes to the caller through onCallReady. The URL comes later through
        // onResult.
        Call<ArtifactBack> call = TokenHelper.getToken(originalResource.infoUrl, new TokenHelper.TokenCallback() {
            @Override
            public void onResult(String token) {
                // The token counts as invalid only if all of these hold: the network is up, the
                // user is logged in, the resource needs login, infoUrl is non-empty, and the
                // result equals infoUrl. Any other result, including a different URL, goes
                // straight to onUrlReady.
                boolean tokenInvalid = NetworkUtil.isNetworkAvailable(activity) && LoginManager.isLoggedIn() && originalResource.isAccessNeedLogin() && !TextUtils.isEmpty(originalResource.infoUrl) && originalResource.infoUrl.equals(token);
                if (tokenInvalid && !isReverifying()) {
                    LogsUtil.e(logTag, "登录信息Token已失效，需要重新登录===========");
                    // Set before logging out so results that arrive in the meantime pass through
                    // unchanged.
                    setReverifying(true);
                    logoutForReverify(activity, originalResource, callback);
                } else {
                    LogsUtil.d(logTag, "登录信息Token有效===========");
                    callback.onUrlReady(token);
                }
            }
        });
        callback.onCallReady(call);
    }

    /**
     * Logs out, shows a toast and asks the activity for a login; the flag is cleared on the login
     * result whether or not the login succeeded.
     */
    private static void logoutForReverify(@NonNull BaseActivity activity, @NonNull ColumnResourceData originalResource, TokenCallback callback) {
        LogsUtil.e(logTag, "logoutForReVerify，进行重新校验登录和token===========");
        ToastUtil.showActivityToast(activity, "登录信息已失效，请重新登录");
        LoginManager.logout(activity);
        activity.requireLogin(new LoginStateListener() {
            @Override
            public void onLoginStateChanged(boolean isLogin) {
                setReverifying(false);
                if (!isLogin) {
                    LogsUtil.e(logTag, "需要登录后才能访问");
                    callback.onNeedLogin();
                } else {
                    // Second fetch after re-login; its result is passed on without another
                    // validity check, and its request is reported through a second onCallReady.
                    Call<ArtifactBack> call = TokenHelper.getToken(originalResource.infoUrl, new TokenHelper.TokenCallback() {
                        @Override
                        public void onResult(String token) {
                            callback.onUrlReady(token);
                        }
                    });
                    callback.onCallReady(call);
                }
            }
        });
    }
    
    /**
     * Unlike loadResourceUrl, every non-null URL goes through getToken, even an empty one. The
     * invalid check needs only network, login and a result equal to originalUrl.
     */
    public static void loadUrl(BaseActivity activity, String originalUrl, TokenCallback callback) {
        if (callback == null) {
            return;
        }
        if (originalUrl == null) {
            callback.onUrlReady("");
            return;
        }
        if (activity == null) {
            callback.onUrlReady(originalUrl);
            return;
        }
        Call<ArtifactBack> call = TokenHelper.getToken(originalUrl, new TokenHelper.TokenCallback() {
            @Override
            public void onResult(String url) {
                boolean tokenInvalid = NetworkUtil.isNetworkAvailable(activity) && LoginManager.isLoggedIn() && originalUrl.equals(url);
                if (tokenInvalid && !isReverifying()) {
                    LogsUtil.e(logTag, "登录信息Token已失效，需要重新登录===========");
                    setReverifying(true);
                    logoutForReverify(activity, originalUrl, callback);
                } else {
                    callback.onUrlReady(url);
                }
            }
        });
        callback.onCallReady(call);
    }

    private static void logoutForReverify(BaseActivity activity, @NonNull String originalUrl, TokenCallback callback) {
        LogsUtil.e(logTag, "logoutForReVerify，进行重新校验登录和token===========");
        ToastUtil.showActivityToast(activity, "登录信息已失效，请重新登录");
        LoginManager.logout(activity);
        activity.requireLogin(new LoginStateListener() {
            @Override
            public void onLoginStateChanged(boolean isLogin) {
                setReverifying(false);
                if (!isLogin) {
                    LogsUtil.e(logTag, "需要登录后才能访问");
                    callback.onNeedLogin();
                } else {
                    Call<ArtifactBack> call = TokenHelper.getToken(originalUrl, new TokenHelper.TokenCallback() {
                        @Override
                        public void onResult(String token) {
                            // If the fetched URL still equals the original, ignoring case,
                            // tokenState=1 is appended as the first or as an extra query
                            // parameter. Example: /page gives /page?tokenState=1, and /page?a=1
                            // gives /page?a=1&tokenState=1.
                            if (originalUrl.equalsIgnoreCase(token)) {
                                token = token.contains("?") ? originalUrl + "&tokenState=1" : originalUrl + "?tokenState=1"; 
                            }
                            callback.onUrlReady(token);
                        }
                    });
                    callback.onCallReady(call);
                }
            }
        });
    }
}
