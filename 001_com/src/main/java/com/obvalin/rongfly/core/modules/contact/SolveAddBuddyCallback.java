package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.BuddyInfo;
import com.obvalin.androidprotocol.xmlobject.contact.BuddyRspArgs;
import com.obvalin.rongfly.core.event.EBContact;

import de.greenrobot.event.EventBus;

/** A friend request accepted (handlecontactrequest): the new friend's chat opens and the friend list is fetched. */
class SolveAddBuddyCallback extends ContactCallback<BuddyRspArgs> {
    private final BuddyInfo buddyInfo;

    SolveAddBuddyCallback(ContactProtocolHttpHelper helper, BuddyInfo buddyInfo) {
        super(helper, BuddyRspArgs.class);
        this.buddyInfo = buddyInfo;
    }

    @Override
    void onReply(BuddyRspArgs rsp) {
        if (rsp.statuscode != OK) {
            onError(rsp.statuscode);
            return;
        }
        helper.contactMgr.onAddFriendAccepted(buddyInfo);
        helper.contactMgr.getContactsByHttp();
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.AggrenAddBuddy));
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.AggrenAddBuddyFail));
    }
}
