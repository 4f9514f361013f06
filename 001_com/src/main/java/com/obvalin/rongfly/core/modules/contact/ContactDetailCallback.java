package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.HGetContactRspArgs;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;

/** A contact's profile (getcontactinfodetail), handed to the caller's callback. */
class ContactDetailCallback extends ContactCallback<HGetContactRspArgs> {
    private final RFContactMgr.IContactCallBack callBack;

    ContactDetailCallback(ContactProtocolHttpHelper helper, RFContactMgr.IContactCallBack callBack) {
        super(helper, HGetContactRspArgs.class);
        this.callBack = callBack;
    }

    @Override
    void onReply(HGetContactRspArgs rsp) {
        if (rsp.getStatuscode() != OK || rsp.contact == null) {
            onError(rsp.getStatuscode());
            return;
        }
        RFContactInfo contact = toContact(rsp.contact);
        helper.contactMgr.setDisplayName(contact);
        if (callBack != null) {
            callBack.onGetContactSuccess(contact);
        }
    }

    @Override
    void onError(int code) {
        if (callBack != null) {
            callBack.onGetContactFailure(code);
        }
    }
}
