package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.VipDetailInfo;
import com.obvalin.androidprotocol.xmlobject.contact.VipDetailInfoRsp;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

import de.greenrobot.event.EventBus;

/** A number's membership (VipInfoSimple): a friend with that number gets its pay type, level and status. */
class GetVipDetailInfoCallback extends ContactCallback<VipDetailInfoRsp> {
    private final String mobileNo;

    GetVipDetailInfoCallback(ContactProtocolHttpHelper helper, String mobileNo) {
        super(helper, VipDetailInfoRsp.class);
        this.mobileNo = mobileNo;
    }

    @Override
    void onReply(VipDetailInfoRsp rsp) {
        VipDetailInfo vip = rsp.message;
        if (vip == null) {
            return;
        }
        RFUriInfo uri = new RFUriInfo();
        uri.setTel(mobileNo);
        RFContactInfo contact = helper.contactMgr.getBuddyInfo(uri);
        if (contact != null) {
            contact.setPayType(vip.payType);
            contact.setLevel(vip.level);
            contact.setVipStatus(vip.status);
            helper.contactMgr.saveContactChange(contact);
        }
        EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.GetContactVipInfo, uri));
    }
}
