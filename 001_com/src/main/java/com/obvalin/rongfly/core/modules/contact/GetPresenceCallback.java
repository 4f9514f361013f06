package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.HGetContactRspArgs;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

import de.greenrobot.event.EventBus;

/** A contact's presence (presence): the friend held takes its service and carrier status. */
class GetPresenceCallback extends ContactCallback<HGetContactRspArgs> {
    GetPresenceCallback(ContactProtocolHttpHelper helper) {
        super(helper, HGetContactRspArgs.class);
    }

    @Override
    void onReply(HGetContactRspArgs rsp) {
        if (rsp.getStatuscode() != OK || rsp.contact_list == null || rsp.contact_list.contact == null) {
            return;
        }
        RFContactInfo presence = toContact(rsp.contact_list.contact);
        RFContactInfo contact = helper.contactMgr.getBuddyInfo(RFUriInfo.parse(presence.getUri()));
        if (contact != null) {
            contact.setBasicServiceStatus(presence.getBasicServiceStatus());
            contact.setCarrierStatus(presence.getCarrierStatus());
            EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.GetContactList));
        }
    }
}
