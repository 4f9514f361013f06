package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.HGetContactRspArgs;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;

import de.greenrobot.event.EventBus;

/** A contact's profile (getcontactinfodetail), posted to whoever shows it. */
class GetContactDetailCallback extends ContactCallback<HGetContactRspArgs> {
    GetContactDetailCallback(ContactProtocolHttpHelper helper) {
        super(helper, HGetContactRspArgs.class);
    }

    @Override
    void onReply(HGetContactRspArgs rsp) {
        if (rsp.getStatuscode() != OK || rsp.contact == null) {
            onError(rsp.getStatuscode());
            return;
        }
        RFContactInfo contact = toContact(rsp.contact);
        helper.contactMgr.setDisplayName(contact);
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.GetContactDetail, contact));
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.GetContactInfoFail));
    }
}
