/*
 * Resolves the URL a web page should load by asking TokenFetcher for a token-bearing version,
 * either of a plain URL or of a column resource's infoUrl. If the fetched URL comes back equal to
 * the input while the device is online and the user is logged in, the login is treated as stale.
 * In that case the code logs out, asks the activity to require login and, on success, fetches
 * again. Results reach the caller only through TokenCallback. A static reVerifying flag, shared by
 * both entry points, lets only one re-login run at a time.
 */
package com.cmic.cmlife.ui.web;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.TokenFetcher;
import com.cmic.cmlife.model.body.ArtifactBack;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.NetworkUtil2;
import com.cmic.common.tool.data.android.ToastUtil2;

import login.BoolCallback;
import login.LoginManager;

import retrofit2.Call;

/**
 * @Description 检查Token是否有效，无效则执行登录校验，获取新的有效Token
 */
public class TokenChecker {

    private static final String TAG = "b";

    /**
     * onCallReady receives every Call created by a check, including the second one after re-login,
     * while onLoginRequired fires only when the forced login ends without a login.
     */
    public interface TokenCallback {
        void onUrlReady(String url);

        void onCallReady(Call<ArtifactBack> call);

        void onLoginRequired();
    }

    /**
     * Static state shared by all checks and activities: set true before re-verification starts and
     * false in the login result callback. While it is true, other stale results skip re-login and
     * pass the returned URL straight to onUrlReady.
     */
    private static boolean reVerifying;

    private static boolean isReVerifying() {
        return reVerifying;
    }

    private static void setReVerifying(boolean isReVerifying) {
        reVerifying = isReVerifying;
    }

    /**
     * A null callback does nothing. A null url yields onUrlReady(""), and a null activity returns
     * the url unchanged without fetching. Otherwise a fetch always starts.
     */
    public static void checkUrlToken(final BaseActivity activity, final String url, final TokenCallback callback) {
        if (callback == null) {
            return;
        }
        if (url == null) {
            callback.onUrlReady("");
            return;
        }
        if (activity == null) {
            callback.onUrlReady(url);
            return;
        }
        Call<ArtifactBack> call = TokenFetcher.fetchTokenUrl(url, new TokenFetcher.TokenCallback() {
            @Override
            public void onCallBack(String tokenUrl) {
                boolean needReVerify = NetworkUtil2.isNetworkConnected(activity) && LoginManager.isLoggedIn() && url.equals(tokenUrl);
                if (needReVerify && !isReVerifying()) {
                    LogsUtil.e(TAG, "\u767b\u5f55\u4fe1\u606fToken\u5df2\u5931\u6548\uff0c\u9700\u8981\u91cd\u65b0\u767b\u5f55===========");
                    setReVerifying(true);
                    reVerifyForUrl(activity, url, callback);
                } else {
                    callback.onUrlReady(tokenUrl);
                }
            }
        });
        callback.onCallReady(call);
    }

    /**
     * Same null handling as checkUrlToken, except that a null activity passes resource.infoUrl
     * through unchanged.
     */
    public static void checkResourceToken(final BaseActivity activity, final ColumnResourceData resource, final TokenCallback callback) {
        if (callback == null) {
            return;
        }
        if (resource == null) {
            callback.onUrlReady("");
            return;
        }
        if (activity == null) {
            callback.onUrlReady(resource.infoUrl);
            return;
        }
        // The token is fetched only when the resource needs one, or when the user is logged in and
        // resType is "3". Otherwise infoUrl is used directly.
        boolean needCheckToken = resource.isAccessNeedToken()
                || (LoginManager.isLoggedIn() && ("3").equals(resource.resType));
        if (!needCheckToken) {
            callback.onUrlReady(resource.infoUrl);
            return;
        }
        Call<ArtifactBack> call = TokenFetcher.fetchTokenUrl(resource.infoUrl, new TokenFetcher.TokenCallback() {
            @Override
            public void onCallBack(String tokenUrl) {
                // This also requires isAccessNeedLogin and a non-empty infoUrl, so an empty
                // infoUrl never forces a re-login.
                boolean needReVerify = NetworkUtil2.isNetworkConnected(activity) && LoginManager.isLoggedIn() && resource.isAccessNeedLogin()
                        && !TextUtils.isEmpty(resource.infoUrl) && resource.infoUrl.equals(tokenUrl);
                if (needReVerify && !isReVerifying()) {
                    LogsUtil.e(TAG, "\u767b\u5f55\u4fe1\u606fToken\u5df2\u5931\u6548\uff0c\u9700\u8981\u91cd\u65b0\u767b\u5f55===========");
                    setReVerifying(true);
                    reVerifyForResource(activity, resource, callback);
                } else {
                    LogsUtil.d(TAG, "\u767b\u5f55\u4fe1\u606fToken\u6709\u6548===========");
                    callback.onUrlReady(tokenUrl);
                }
            }
        });
        callback.onCallReady(call);
    }

    /**
     * The activity must be non-null here, which checkUrlToken guarantees before it gets here.
     */
    private static void reVerifyForUrl(BaseActivity activity, @NonNull final String url, final TokenCallback callback) {
        LogsUtil.e(TAG, "logoutForReVerify\uff0c\u8fdb\u884c\u91cd\u65b0\u6821\u9a8c\u767b\u5f55\u548ctoken===========");
        ToastUtil2.showToast(activity, "\u767b\u5f55\u4fe1\u606f\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
        LoginManager.logout(activity);
        activity.requireLogin(new BoolCallback() {
            @Override
            public void onResult(boolean isLoggedIn) {
                // The flag is cleared on both outcomes, before any callback runs, so a later stale
                // token can start a new re-verification.
                setReVerifying(false);
                if (!isLoggedIn) {
                    LogsUtil.e(TAG, "\u9700\u8981\u767b\u5f55\u540e\u624d\u80fd\u8bbf\u95ee");
                    callback.onLoginRequired();
                } else {
                    Call<ArtifactBack> call = TokenFetcher.fetchTokenUrl(url, new TokenFetcher.TokenCallback() {
                        @Override
                        public void onCallBack(String tokenUrl) {
                            if (url.equalsIgnoreCase(tokenUrl)) {
                                tokenUrl = tokenUrl.contains("?") ? url + "&tokenState=1" : url + "?tokenState=1";
                            }
                            callback.onUrlReady(tokenUrl);
                        }
                    });
                    callback.onCallReady(call);
                }
            }
        });
    }

    /**
     * This follows the same logout and login flow as reVerifyForUrl, but for resource.infoUrl.
     */
    private static void reVerifyForResource(@NonNull BaseActivity activity, @NonNull final ColumnResourceData resource, final TokenCallback callback) {
        LogsUtil.e(TAG, "logoutForReVerify\uff0c\u8fdb\u884c\u91cd\u65b0\u6821\u9a8c\u767b\u5f55\u548ctoken===========");
        ToastUtil2.showToast(activity, "\u767b\u5f55\u4fe1\u606f\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
        LoginManager.logout(activity);
        activity.requireLogin(new BoolCallback() {
            @Override
            public void onResult(boolean isLoggedIn) {
                setReVerifying(false);
                if (!isLoggedIn) {
                    LogsUtil.e(TAG, "\u9700\u8981\u767b\u5f55\u540e\u624d\u80fd\u8bbf\u95ee");
                    callback.onLoginRequired();
                } else {
                    Call<ArtifactBack> call = TokenFetcher.fetchTokenUrl(resource.infoUrl, new TokenFetcher.TokenCallback() {
                        @Override
                        public void onCallBack(String tokenUrl) {
                            // Unlike the URL path, an unchanged result is passed on without the
                            // tokenState marker.
                            callback.onUrlReady(tokenUrl);
                        }
                    });
                    callback.onCallReady(call);
                }
            }
        });
    }
}
