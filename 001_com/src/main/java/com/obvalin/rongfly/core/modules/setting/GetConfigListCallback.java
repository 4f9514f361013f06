package com.obvalin.rongfly.core.modules.setting;

import com.google.gson.Gson;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.setting.model.SettingInfo;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * One group of the user's settings (the client's own, the ones tied to the account, or the
 * extended ones), fetched from the version held: the items are applied by the setting manager and
 * the version that the reply's X-Config-Version names is kept. 404 (none stored) changes nothing.
 */
class GetConfigListCallback extends IHttpCallBack<String> {
    private final SettingProtocolHttpHelper helper;
    private final String url;
    private final String configUrl;

    GetConfigListCallback(SettingProtocolHttpHelper helper, String url, String configUrl) {
        this.helper = helper;
        this.url = url;
        this.configUrl = configUrl;
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        if (code == HttpURLConnection.HTTP_NOT_FOUND) {
            return;
        }
        SettingInfo info = read(body);
        if (info == null) {
            return;
        }
        RFSettingManager settingManager = helper.settingManager;
        long version = version(responseHeader);
        if (helper.getUrl_V6UnRelated().equals(configUrl)) {
            settingManager.setV6ClientUnRelatedSetting(info);
            if (version > 0) {
                RFAccountMgr.getInstance().updateUnrelatedConfigVersion(version);
            }
        } else if (helper.getUrl_V6Related().equals(configUrl)) {
            settingManager.setV6ClientRelatedSetting(info);
            if (version > 0) {
                RFAccountMgr.getInstance().updateRelatedConfigVersion(version);
            }
        } else if (helper.getUrl_ConfigEx().equals(configUrl)) {
            settingManager.setConfigExSetting(info);
            if (version > 0) {
                RFAccountMgr.getInstance().updateConfigExVersion(version);
            }
        }
    }

    @Override
    public void onFailure(int code) {
        LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "getSettingConfigList " + url + " failed, code " + code);
    }

    /** The settings of a JSON reply; null when it can't be read. */
    static SettingInfo read(String body) {
        try {
            return new Gson().fromJson(body, SettingInfo.class);
        } catch (Exception e) {
            LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "bad settings reply", e);
            return null;
        }
    }

    private static long version(Map<String, String> responseHeader) {
        String value = responseHeader == null ? null : responseHeader.get("X-Config-Version");
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
