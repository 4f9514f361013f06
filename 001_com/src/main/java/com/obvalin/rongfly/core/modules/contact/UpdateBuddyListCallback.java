package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.BuddyRspArgs;
import com.obvalin.rongfly.core.event.EBTags;
import com.obvalin.rongfly.core.modules.contact.model.RFContactLableInfo;

import de.greenrobot.event.EventBus;

/** A friend group renamed (setbuddylist). */
class UpdateBuddyListCallback extends ContactCallback<BuddyRspArgs> {
    UpdateBuddyListCallback(ContactProtocolHttpHelper helper) {
        super(helper, BuddyRspArgs.class);
    }

    @Override
    void onReply(BuddyRspArgs rsp) {
        if (rsp.statuscode != OK || rsp.contacts == null || rsp.contacts.buddylists == null) {
            onError(rsp.statuscode);
            return;
        }
        RFContactLableInfo label = rsp.contacts.buddylists.buddylist;
        helper.contactMgr.updateContactLabelInfo(label.getId(), label.getName());
        EventBus.getDefault().post(new EBTags(EBTags.EBEventTag.UpdateContactGroup));
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBTags(EBTags.EBEventTag.UpdateContactGroupFail));
    }
}
