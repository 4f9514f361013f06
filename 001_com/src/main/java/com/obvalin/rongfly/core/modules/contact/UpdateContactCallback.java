package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.HContactInfo;
import com.obvalin.androidprotocol.xmlobject.contact.HGetContactRspArgs;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Friends' settings changed (setcontactinfo): the contacts that the reply lists are updated. */
class UpdateContactCallback extends ContactCallback<HGetContactRspArgs> {
    UpdateContactCallback(ContactProtocolHttpHelper helper) {
        super(helper, HGetContactRspArgs.class);
    }

    @Override
    void onReply(HGetContactRspArgs rsp) {
        if (rsp.getStatuscode() != OK) {
            onError(rsp.getStatuscode());
            return;
        }
        List<RFContactInfo> contacts = new ArrayList<RFContactInfo>();
        if (rsp.contacts != null && rsp.contacts.contact != null) {
            for (HContactInfo item : rsp.contacts.contact) {
                contacts.add(toContact(item));
            }
        }
        helper.contactMgr.updateContactInfosuccess(contacts);
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.SetContactInfo));
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.SetContactInfoFail));
    }
}
