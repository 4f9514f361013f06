package com.obvalin.rongfly.core.modules.personal;

import com.obvalin.androidprotocol.xmlobject.personal.PersonalRspArgs;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;

/** The new portrait's CRC stored in the profile (userinfo): the profile held takes it. */
class UpdatePortraitCrcCallback extends PersonalCallback {
    private final long crc;

    UpdatePortraitCrcCallback(PersonalProtocolHttpHelper helper, long crc) {
        super(helper);
        this.crc = crc;
    }

    @Override
    void onReply(PersonalRspArgs rsp, PersonalInfo personal) {
        PersonalInfo own = helper.personalMgr.getPersonalInfo();
        own.setPortraitCrc(crc);
        helper.personalMgr.cacheOrUpdatePersonalInfoToDB(own);
    }

    @Override
    void onError() {
    }
}
