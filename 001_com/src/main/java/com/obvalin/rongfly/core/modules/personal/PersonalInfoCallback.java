package com.obvalin.rongfly.core.modules.personal;

import com.obvalin.androidprotocol.xmlobject.personal.PersonalRspArgs;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;

/** The user's own profile (profileinfo): held, stored, and its version kept. */
class PersonalInfoCallback extends PersonalCallback {
    PersonalInfoCallback(PersonalProtocolHttpHelper helper) {
        super(helper);
    }

    @Override
    void onReply(PersonalRspArgs rsp, PersonalInfo personal) {
        if (personal == null) {
            onError();
        } else {
            helper.personalMgr.onGetPersonalInfo(personal);
        }
    }

    @Override
    void onError() {
        helper.personalMgr.onGetPersonalInfoFail();
    }
}
