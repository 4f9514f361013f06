package com.obvalin.rongfly.core.modules.setting;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.setting.model.SettingItemInfo;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

/** One setting stored on the server (put); the reply carries nothing more, a failure is logged. */
class PutConfigCallback extends IHttpCallBack<String> {
    PutConfigCallback(SettingProtocolHttpHelper helper, SettingItemInfo info) {
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        LogObvalin.d("RF_Setting_SettingProtocolHttpHelper", "PutConfigCallback done, code " + code);
    }

    @Override
    public void onFailure(int code) {
        LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "PutConfigCallback failed, code " + code);
    }
}
