package com.obvalin.rongfly.core.modules.corporation;

import com.obvalin.rongfly.core.event.EBCorporation;
import com.obvalin.rongfly.core.event.EBCorporation.EBEventCorporation;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardRsp;

import de.greenrobot.event.EventBus;

/** The enterprises of the user's cards (EnterpriseList). */
class CorporationCardsCallback extends CorporationCallback<CorporationCardRsp> {
    CorporationCardsCallback(CorporationProtocolHttpHelper helper) {
        super(helper, CorporationCardRsp.class);
    }

    @Override
    void onReply(CorporationCardRsp rsp) {
        helper.corporationMgr.doGetCorporationCardsSuccess(rsp);
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBCorporation(EBEventCorporation.GetOrganizationListFailed));
    }
}
