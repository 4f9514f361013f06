package com.obvalin.rongfly.core.modules.setting;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

/** Settings deleted on the server; a failure is logged. */
class DeleteConfigCallback extends IHttpCallBack<String> {
    DeleteConfigCallback(SettingProtocolHttpHelper helper) {
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        LogObvalin.d("RF_Setting_SettingProtocolHttpHelper", "DeleteConfigCallback done, code " + code);
    }

    @Override
    public void onFailure(int code) {
        LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "DeleteConfigCallback failed, code " + code);
    }
}
