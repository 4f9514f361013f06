package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.BuddyInfo;
import com.obvalin.androidprotocol.xmlobject.contact.BuddyRspArgs;
import com.obvalin.rongfly.core.event.EBContact;

import de.greenrobot.event.EventBus;

/** A friend request sent (addbuddyapplication): the buddy is kept at the top as asked. */
class AddBuddyCallback extends ContactCallback<BuddyRspArgs> {
    private final BuddyInfo buddyInfo;

    AddBuddyCallback(ContactProtocolHttpHelper helper, BuddyInfo buddyInfo) {
        super(helper, BuddyRspArgs.class);
        this.buddyInfo = buddyInfo;
    }

    @Override
    void onReply(BuddyRspArgs rsp) {
        if (rsp.statuscode != OK) {
            onError(rsp.statuscode);
            return;
        }
        helper.contactMgr.onAddFriendRequestSent(buddyInfo);
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.AddContactInfoFail));
    }
}
