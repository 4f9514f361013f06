package com.obvalin.rongfly.core.modules.personal;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.personal.model.UserDefinedConfigs;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

/** The user's own configs stored (userdefinedconfig, post): the reply's configs are held. */
class SetUserDefinedConfigCallback extends IHttpCallBack<String> {
    private final PersonalProtocolHttpHelper helper;

    SetUserDefinedConfigCallback(PersonalProtocolHttpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        UserDefinedConfigs configs;
        try {
            configs = XmlUtil.xmlToObj(body, UserDefinedConfigs.class);
        } catch (IllegalArgumentException e) {
            LogObvalin.e(PersonalCallback.TAG, "SetUserDefinedConfigCallback bad reply", e);
            helper.personalMgr.onSetUserDefinedConfigFail();
            return;
        }
        if (configs.statuscode == 200) {
            helper.personalMgr.onSetUserDefinedConfig(configs);
        } else {
            helper.personalMgr.onSetUserDefinedConfigFail();
        }
    }

    @Override
    public void onFailure(int code) {
        helper.personalMgr.onSetUserDefinedConfigFail();
    }
}
