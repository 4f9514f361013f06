package com.obvalin.rongfly.core.modules.corporation;

import com.obvalin.rongfly.core.event.EBCorporation;
import com.obvalin.rongfly.core.event.EBCorporation.EBEventCorporation;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardDetailRsp;

import de.greenrobot.event.EventBus;

/** A department of an enterprise's cards: its sub-departments and members (EnterpriseDetail). */
class CorporationCardsDetailCallback extends CorporationCallback<CorporationCardDetailRsp> {
    CorporationCardsDetailCallback(CorporationProtocolHttpHelper helper) {
        super(helper, CorporationCardDetailRsp.class);
    }

    @Override
    void onReply(CorporationCardDetailRsp rsp) {
        helper.corporationMgr.doGetDepartMentSuccess(rsp);
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBCorporation(EBEventCorporation.GetDepartMentFailes));
    }
}
