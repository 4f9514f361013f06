package com.obvalin.rongfly.core.modules.setting;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

/** Several settings stored on the server (put); a failure is logged. */
class PutConfigListCallback extends IHttpCallBack<String> {
    PutConfigListCallback(SettingProtocolHttpHelper helper) {
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        LogObvalin.d("RF_Setting_SettingProtocolHttpHelper", "PutConfigListCallback done, code " + code);
    }

    @Override
    public void onFailure(int code) {
        LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "PutConfigListCallback failed, code " + code);
    }
}
