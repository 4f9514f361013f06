package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.BlackInfo;
import com.obvalin.androidprotocol.xmlobject.contact.BlackListRsp;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;

import de.greenrobot.event.EventBus;

/** A contact put on the black list (addblacklist); the entry names the contact's user id. */
class AddBlackListCallback extends ContactCallback<BlackListRsp> {
    private final RFContactInfo contactInfo;

    AddBlackListCallback(ContactProtocolHttpHelper helper, RFContactInfo contactInfo) {
        super(helper, BlackListRsp.class);
        this.contactInfo = contactInfo;
    }

    @Override
    void onReply(BlackListRsp rsp) {
        if (rsp.statuscode != OK) {
            onError(rsp.statuscode);
            return;
        }
        BlackInfo blocked = rsp.contacts != null && rsp.contacts.blacklist != null ? rsp.contacts.blacklist.blocked : null;
        if (blocked == null) {
            blocked = new BlackInfo();
            blocked.uri = "tel:" + contactInfo.getPhone();
            blocked.local_name = contactInfo.getDisplayName();
        }
        if (blocked.userid == null) {
            blocked.userid = "" + contactInfo.getContactUserId();
        }
        if (blocked.mobileNo == null) {
            blocked.mobileNo = contactInfo.getPhone();
        }
        helper.contactMgr.addToBlackList(blocked);
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.addBlackListFail));
    }
}
