package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.ContactGroupRspArgs;
import com.obvalin.rongfly.core.event.EBTags;
import com.obvalin.rongfly.core.modules.contact.model.RFContactLableInfo;

import de.greenrobot.event.EventBus;

/**
 * The friend groups (getbuddylist): each group is held and stored, and the group list version
 * reached is kept. A reply without groups (the version sent is current) changes nothing.
 */
class GetBuddyListCallback extends ContactCallback<ContactGroupRspArgs> {
    private final long buddylistversion;

    GetBuddyListCallback(ContactProtocolHttpHelper helper, long buddylistversion) {
        super(helper, ContactGroupRspArgs.class);
        this.buddylistversion = buddylistversion;
    }

    @Override
    void onReply(ContactGroupRspArgs rsp) {
        if (rsp.statuscode != OK) {
            onError(rsp.statuscode);
            return;
        }
        RFContactMgr mgr = helper.contactMgr;
        if (rsp.contactGroups != null && rsp.contactGroups.contactGroupversion != buddylistversion) {
            if (rsp.contactGroups.buddylist != null) {
                for (RFContactLableInfo label : rsp.contactGroups.buddylist) {
                    mgr.addContactLabel(label);
                }
                mgr.cacheContactLabelsToDb(rsp.contactGroups.buddylist);
            }
            mgr.addContactsSince(rsp.contactGroups.contactGroupversion);
        }
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBTags(EBTags.EBEventTag.GetContactGroupFail));
    }
}
