package com.obvalin.rongfly.core.modules.corporation;

import com.obvalin.rongfly.core.event.EBCorporation;
import com.obvalin.rongfly.core.event.EBCorporation.EBEventCorporation;
import com.obvalin.rongfly.core.modules.corporation.model.OrgMemberRsp;

import de.greenrobot.event.EventBus;

/** The user's own entry in an organization (PersonalOrgAddr), posted for the portrait update. */
class CorporationAddressDetailCallback extends CorporationCallback<OrgMemberRsp> {
    CorporationAddressDetailCallback(CorporationProtocolHttpHelper helper) {
        super(helper, OrgMemberRsp.class);
    }

    @Override
    void onReply(OrgMemberRsp rsp) {
        if (rsp.getData() != null && rsp.getData().size() > 0) {
            EventBus.getDefault().post(new EBCorporation(EBEventCorporation.GetOrgMemberInfoSuccess, rsp.getData().get(0)));
        }
    }
}
