package com.obvalin.rongfly.core.modules.personal;

import com.obvalin.androidprotocol.xmlobject.personal.PersonalRspArgs;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;

/** The profile's version on the server (version): a version other than the one held fetches the profile. */
class GetVersionCodeCallback extends PersonalCallback {
    GetVersionCodeCallback(PersonalProtocolHttpHelper helper) {
        super(helper);
    }

    @Override
    void onReply(PersonalRspArgs rsp, PersonalInfo personal) {
        RFAccount account = RFAccountMgr.getInstance().currentAccount();
        if (personal != null && account != null && personal.getVersion() != account.getPersonalinfoVersion()) {
            helper.personalMgr.getPersonalInfoFromNet();
        }
    }

    @Override
    void onError() {
    }
}
