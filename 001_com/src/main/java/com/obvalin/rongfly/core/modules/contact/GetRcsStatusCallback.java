package com.obvalin.rongfly.core.modules.contact;

import com.obvalin.androidprotocol.xmlobject.contact.RCSMarkList;
import com.obvalin.androidprotocol.xmlobject.contact.RCSMarkRsp;
import com.obvalin.rongfly.core.modules.contact.model.MobileRCSInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

import java.util.ArrayList;
import java.util.List;

/** Which numbers use the service (capability): each number's status is held and stored. */
class GetRcsStatusCallback extends ContactCallback<RCSMarkList> {
    GetRcsStatusCallback(ContactProtocolHttpHelper helper) {
        super(helper, RCSMarkList.class);
    }

    @Override
    void onReply(RCSMarkList rsp) {
        if (rsp.rcsResponse == null) {
            return;
        }
        List<MobileRCSInfo> list = new ArrayList<MobileRCSInfo>();
        for (RCSMarkRsp mark : rsp.rcsResponse) {
            if (mark.statuscode != null && mark.statuscode.uri != null) {
                MobileRCSInfo info = new MobileRCSInfo();
                info.setMobileNum(RFUriInfo.parse(mark.statuscode.uri).getTel());
                info.setStatus(mark.statuscode.statuscode);
                list.add(info);
            }
        }
        helper.contactMgr.getRCSSuccess(list);
    }
}
