package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.BuddyRspArgs;
import com.obvalin.rongfly.core.event.EBTags;
import com.obvalin.rongfly.core.modules.contact.model.RFContactLableInfo;

import de.greenrobot.event.EventBus;

/** A friend group deleted (deletebuddylist): its members lose the group. */
class DeleteBuddyListCallback extends ContactCallback<BuddyRspArgs> {
    DeleteBuddyListCallback(ContactProtocolHttpHelper helper) {
        super(helper, BuddyRspArgs.class);
    }

    @Override
    void onReply(BuddyRspArgs rsp) {
        if (rsp.statuscode != OK || rsp.contacts == null || rsp.contacts.buddylists == null) {
            onError(rsp.statuscode);
            return;
        }
        RFContactLableInfo label = rsp.contacts.buddylists.buddylist;
        helper.contactMgr.removeContactLabel(label);
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBTags(EBTags.EBEventTag.DeleteContactGroupFail));
    }
}
