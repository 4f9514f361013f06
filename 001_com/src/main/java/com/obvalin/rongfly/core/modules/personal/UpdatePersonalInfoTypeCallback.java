package com.obvalin.rongfly.core.modules.personal;

import com.obvalin.androidprotocol.xmlobject.personal.PersonalRspArgs;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfoType;

/**
 * One field of the user's profile changed (userinfo): the value that the reply's profile gives
 * for that field is held and stored, and the profile version kept.
 */
class UpdatePersonalInfoTypeCallback extends PersonalCallback {
    private final PersonalInfoType type;

    UpdatePersonalInfoTypeCallback(PersonalProtocolHttpHelper helper, PersonalInfoType type) {
        super(helper);
        this.type = type;
    }

    @Override
    void onReply(PersonalRspArgs rsp, PersonalInfo personal) {
        if (personal == null) {
            onError();
            return;
        }
        helper.personalMgr.updatePersonalInfoByType(valueOf(personal), type);
        if (personal.getVersion() > 0) {
            RFAccountMgr.getInstance().updatePersonalinfoVersion(personal.getVersion());
        }
    }

    @Override
    void onError() {
        helper.personalMgr.onUpdatePersonalInfoFail(type);
    }

    private String valueOf(PersonalInfo personal) {
        switch (type) {
            case nickname:
                return personal.getNickname();
            case gender:
                return String.valueOf(personal.getGender());
            case impresa:
                return personal.getImpresa();
            case blood_type:
                return String.valueOf(personal.getBloodType());
            case birth_date:
                return personal.getBirthDate();
            default:
                return personal.getUserRegion();
        }
    }
}
