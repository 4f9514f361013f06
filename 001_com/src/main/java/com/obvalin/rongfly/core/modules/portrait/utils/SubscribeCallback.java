package com.obvalin.rongfly.core.modules.portrait.utils;

import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.portrait.IPortraitCallBack;

/** A contact's portrait that arrives later: the contact, with its portrait, is handed on again. */
class SubscribeCallback implements IPortraitCallBack {
    private final RFContactInfo contactInfo;
    private final RFContactMgr.IContactCallBack callBack;

    SubscribeCallback(RFContactInfo contactInfo, RFContactMgr.IContactCallBack callBack) {
        this.contactInfo = contactInfo;
        this.callBack = callBack;
    }

    @Override
    public void onGetPortraitFailure(int errorCode) {
        callBack.onGetContactFailure(errorCode);
    }

    @Override
    public void onGetPortraitSuccess(String path) {
        contactInfo.setPortrait(path);
        callBack.onGetContactSuccess(contactInfo);
    }
}
