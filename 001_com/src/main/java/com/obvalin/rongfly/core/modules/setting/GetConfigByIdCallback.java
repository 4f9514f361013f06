package com.obvalin.rongfly.core.modules.setting;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.setting.model.SettingInfo;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Settings fetched by id: the reply does not say which group they are from, and the ids of the
 * three groups differ, so each group's setter takes the items it knows.
 */
class GetConfigByIdCallback extends IHttpCallBack<String> {
    private final SettingProtocolHttpHelper helper;

    GetConfigByIdCallback(SettingProtocolHttpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        SettingInfo info = code == HttpURLConnection.HTTP_NOT_FOUND ? null : GetConfigListCallback.read(body);
        if (info != null) {
            helper.settingManager.setV6ClientUnRelatedSetting(info);
            helper.settingManager.setV6ClientRelatedSetting(info);
            helper.settingManager.setConfigExSetting(info);
        }
    }

    @Override
    public void onFailure(int code) {
        LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "getSettingConfigListById failed, code " + code);
    }
}
