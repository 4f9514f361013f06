package com.obvalin.rongfly.core.modules.contact;

import android.text.TextUtils;

import com.obvalin.androidprotocol.xmlobject.contact.BuddyRspArgs;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

import java.util.Collections;

import de.greenrobot.event.EventBus;

/** A friend deleted on both sides (deletebuddy): the contact leaves the lists held and stored. */
class DeleteBuddyCallback extends ContactCallback<BuddyRspArgs> {
    private final RFUriInfo info;

    DeleteBuddyCallback(ContactProtocolHttpHelper helper, RFUriInfo info) {
        super(helper, BuddyRspArgs.class);
        this.info = info;
    }

    @Override
    void onReply(BuddyRspArgs rsp) {
        if (rsp.statuscode != OK) {
            onError(rsp.statuscode);
            return;
        }
        RFContactInfo contact = new RFContactInfo();
        contact.setContactUserId(info.getUid());
        contact.setPhone(info.getTel());
        contact.setSid(TextUtils.isEmpty(info.getSid()) ? 0 : Integer.parseInt(info.getSid()));
        helper.contactMgr.removeContacts(Collections.singletonList(contact));
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.DeleteContactInfoFail));
    }
}
