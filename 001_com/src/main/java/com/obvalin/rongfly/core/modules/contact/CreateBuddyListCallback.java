package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.BuddyRspArgs;
import com.obvalin.rongfly.core.event.EBTags;
import com.obvalin.rongfly.core.modules.contact.model.RFContactLableInfo;

import java.util.Collections;

import de.greenrobot.event.EventBus;

/** A friend group made (createbuddylist): held, stored and kept as the one just made. */
class CreateBuddyListCallback extends ContactCallback<BuddyRspArgs> {
    CreateBuddyListCallback(ContactProtocolHttpHelper helper) {
        super(helper, BuddyRspArgs.class);
    }

    @Override
    void onReply(BuddyRspArgs rsp) {
        if (rsp.statuscode != OK || rsp.contacts == null || rsp.contacts.buddylists == null) {
            onError(rsp.statuscode);
            return;
        }
        RFContactLableInfo label = rsp.contacts.buddylists.buddylist;
        RFContactMgr mgr = helper.contactMgr;
        mgr.addContactLabel(label);
        mgr.cacheContactLabelsToDb(Collections.singletonList(label));
        mgr.CreatelabelSuccess(label);
        EventBus.getDefault().post(new EBTags(EBTags.EBEventTag.CreateContactGroup));
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBTags(EBTags.EBEventTag.CreateContactGroupFail));
    }
}
