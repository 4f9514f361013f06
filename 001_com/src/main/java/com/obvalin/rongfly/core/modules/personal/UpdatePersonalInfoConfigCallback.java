package com.obvalin.rongfly.core.modules.personal;

import com.obvalin.androidprotocol.xmlobject.personal.PersonalRspArgs;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;

/** The user's settings changed (userinfo configs): the ones the reply gives are held. */
class UpdatePersonalInfoConfigCallback extends PersonalCallback {
    UpdatePersonalInfoConfigCallback(PersonalProtocolHttpHelper helper) {
        super(helper);
    }

    @Override
    void onReply(PersonalRspArgs rsp, PersonalInfo personal) {
        if (rsp.userInfo == null) {
            helper.personalMgr.onSetUserConfig(null, null);
        } else {
            helper.personalMgr.onSetUserConfig(rsp.userInfo.configs, rsp.userInfo.customConfig);
        }
    }

    @Override
    void onError() {
        helper.personalMgr.onSetUserConfigFail();
    }
}
