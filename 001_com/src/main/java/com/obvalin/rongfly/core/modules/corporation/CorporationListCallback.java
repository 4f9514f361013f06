package com.obvalin.rongfly.core.modules.corporation;

import com.obvalin.rongfly.core.event.EBCorporation;
import com.obvalin.rongfly.core.event.EBCorporation.EBEventCorporation;
import com.obvalin.rongfly.core.modules.corporation.model.OrganizationRsp;

import de.greenrobot.event.EventBus;

/** The user's organizations (OrgInfoList). */
class CorporationListCallback extends CorporationCallback<OrganizationRsp> {
    CorporationListCallback(CorporationProtocolHttpHelper helper) {
        super(helper, OrganizationRsp.class);
    }

    @Override
    void onReply(OrganizationRsp rsp) {
        helper.corporationMgr.doGetOrganizationSuccess(rsp);
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBCorporation(EBEventCorporation.GetOrganizationListFailed));
    }
}
