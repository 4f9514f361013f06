package com.obvalin.rongfly.core.modules.personal;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.personal.model.UserDefinedConfigs;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

/** The user's own configs (userdefinedconfig, get): held, and the manager tells the screens. */
class UserDefinedConfigCallback extends IHttpCallBack<String> {
    private final PersonalProtocolHttpHelper helper;

    UserDefinedConfigCallback(PersonalProtocolHttpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        UserDefinedConfigs configs;
        try {
            configs = XmlUtil.xmlToObj(body, UserDefinedConfigs.class);
        } catch (IllegalArgumentException e) {
            LogObvalin.e(PersonalCallback.TAG, "UserDefinedConfigCallback bad reply", e);
            helper.personalMgr.onGetUserDefinedConfigFail();
            return;
        }
        if (configs.statuscode == 200) {
            helper.personalMgr.onGetUserDefinedConfig(configs);
        } else {
            helper.personalMgr.onGetUserDefinedConfigFail();
        }
    }

    @Override
    public void onFailure(int code) {
        helper.personalMgr.onGetUserDefinedConfigFail();
    }
}
