/*
 * Fetches the latest version info from the server and decides whether an app update or a new
 * privacy policy should be offered. checkUpdate sends the installed version code and a screen-size
 * string through Retrofit, stores several result fields with SpUtils, caches the ext block for the
 * disclaimer getters and hands the listener the result with both decisions. isAppUpdateAvailable
 * and isPrivacyUpdateAvailable are also called on their own by UpdateActivity. One shared instance
 * is reached through getInstance, so extInfo is seen by every caller.
 */
package com.cmic.cmlife.ui.update;

import android.content.Context;

import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.update.CheckUpdateRequest;
import com.cmic.cmlife.model.update.CheckUpdateResponse;
import com.cmic.cmlife.model.update.CheckUpdateService;
import com.cmic.common.tool.data.android.AppInfoUtil;
import com.cmic.common.tool.data.android.DeviceInfo;
import com.cmic.common.tool.data.android.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 版本更新检测类
 */
public class UpdateChecker {

    private static UpdateChecker instance;
    /**
     * Built-in privacy policy version, parsed once from a fixed string with 0 as the fallback
     * argument; it is also the fallback whenever a stored or server version string is parsed.
     */
    public static final long privacyVersion = StringUtil.toLong("202107211436625", 0L);
    /**
     * Assigned only by a successful checkUpdate; until then the disclaimer getters return false or
     * empty strings.
     */
    private CheckUpdateResponse.ExtBody extInfo;

    private UpdateChecker() {

    }

    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    public void checkUpdate(Context context, UpdateCheckListener listener) {
        int versionCode = AppInfoUtil.getVersionCode();
        // Despite its name, this value is the screen size as "width_height", e.g. "1080_2340",
        // sent as the second request field.
        String imei = DeviceInfo.getScreenWidth(context) + "_" + DeviceInfo.getScreenHeight(context);
        String versionCodeStr = versionCode + "";
        CheckUpdateRequest request = new CheckUpdateRequest(versionCodeStr, imei);
        // enqueue returns at once; the listener is reached later through onResponse or onFailure.
        HttpCacheManager.getInstance().getSecondaryCache()
                .create(CheckUpdateService.class)
                .checkUpdate(RequestHeaders.createSingleParam("000"), request)
                .enqueue(new Callback<CheckUpdateResponse>() {
                    @Override
                    public void onResponse(Call<CheckUpdateResponse> call, Response<CheckUpdateResponse> response) {
                        // Any missing layer of the response envelope counts as a failed check: the
                        // listener gets null and two false flags, and nothing is stored.
                        if (response == null || response.body() == null || response.body().root == null || response.body().root.body == null) {
                            if (listener != null) {
                                listener.onResult(null, false, false);
                            }
                            return;
                        }
                        CheckUpdateResponse.Body result = response.body().root.body;
                        // These values are saved before the decisions are made, so they are stored
                        // even when the listener is null.
                        SpUtils.putInt("old_version", result.newversion);
                        SpUtils.putString("client_url", result.downurl);
                        SpUtils.putString("is_force_update", result.updateflag);
                        SpUtils.putString("update_desc", result.desc);
                        extInfo = result.ext;
                        if (listener != null) {
                            listener.onResult(result, isAppUpdateAvailable(result), isPrivacyUpdateAvailable(StringUtil.toLong(result.ppversion, privacyVersion)));
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckUpdateResponse> call, Throwable t) {
                        // A network or parsing failure is reported the same way as an empty
                        // response.
                        if (listener != null) {
                            listener.onResult(null, false, false);
                        }
                    }
                });
    }

    /**
     * 判断隐私协议是否有更新
     */
    public boolean isPrivacyUpdateAvailable(long newVersion) {
        // Compares with the version saved on the last confirm, or the built-in string when none is
        // saved; a server value one higher than the saved value yields true, an equal value yields
        // false.
        long version = StringUtil.toLong(SpUtils.getString("private_version", "202107211436625"), privacyVersion);
        return newVersion > version;
    }

    /**
     * 判断app是否有更新
     */
    public boolean isAppUpdateAvailable(CheckUpdateResponse.Body result) {
        if (result == null) {
            return false;
        }
        int versionCode = AppInfoUtil.getVersionCode();
        int newVersionCode = result.newversion;
        // Needs a strictly higher server code and an updateflag other than "0": installed 120
        // against server 121 with flag "1" gives true, flag "0" gives false, server 120 gives
        // false.
        if (versionCode >= newVersionCode) {
            return false;
        }
        return !"0".equals(result.updateflag);
    }
    
    /**
     * These four getters read the cached ext block and return false or "" while no check has
     * succeeded.
     */
    public boolean hasDisclaimerDialog() {
        return extInfo != null && extInfo.isDisclaimerDialogOpen();
    }

    public String getLoginDisclaimer() {
        return extInfo != null ? extInfo.login_disclaimer : "";
    }

    public String getNotLoginDisclaimer() {
        return extInfo != null ? extInfo.not_login_disclaimer : "";
    }

    public boolean shouldPopupByCompany() {
        return extInfo != null && extInfo.isPopupByCompany();
    }

    public interface UpdateCheckListener {

        void onResult(CheckUpdateResponse.Body result, boolean isAppUpdate, boolean isPrivacyUpdate);
    }
}
