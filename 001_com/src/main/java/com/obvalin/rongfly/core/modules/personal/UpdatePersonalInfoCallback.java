package com.obvalin.rongfly.core.modules.personal;

import com.obvalin.androidprotocol.xmlobject.personal.PersonalRspArgs;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;

/** The user's profile changed (userinfo): the profile that the reply gives is stored with its version. */
class UpdatePersonalInfoCallback extends PersonalCallback {
    UpdatePersonalInfoCallback(PersonalProtocolHttpHelper helper) {
        super(helper);
    }

    @Override
    void onReply(PersonalRspArgs rsp, PersonalInfo personal) {
        if (personal == null) {
            onError();
        } else {
            helper.personalMgr.onSetPersonalInfo(personal);
        }
    }

    @Override
    void onError() {
        helper.personalMgr.onGetPersonalInfoError();
    }
}
