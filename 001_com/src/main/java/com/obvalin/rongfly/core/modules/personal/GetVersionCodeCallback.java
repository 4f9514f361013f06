package com.obvalin.rongfly.core.modules.personal;

import com.obvalin.androidprotocol.xmlobject.personal.PersonalRspArgs;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;

/**
 * The versions on the server (version): the lists that the server holds newer are fetched
 * (RFPersonalMgr.checkVersionAndRefresh), and a profile version other than the one held fetches
 * the profile.
 */
class GetVersionCodeCallback extends PersonalCallback {
    GetVersionCodeCallback(PersonalProtocolHttpHelper helper) {
        super(helper);
    }

    @Override
    void onReply(PersonalRspArgs rsp, PersonalInfo personal) {
        RFAccount account = RFAccountMgr.getInstance().currentAccount();
        if (rsp.version != null && account != null) {
            helper.personalMgr.cacheVersionToDB(rsp.version);
            helper.personalMgr.checkVersionAndRefresh(rsp.version);
        }
        if (personal != null && account != null && personal.getVersion() != account.getPersonalinfoVersion()) {
            helper.personalMgr.getPersonalInfoFromNet();
        }
    }

    @Override
    void onError() {
    }
}
