package com.obvalin.rongfly.core.modules.corporation;

import com.obvalin.rongfly.core.event.EBCorporation;
import com.obvalin.rongfly.core.event.EBCorporation.EBEventCorporation;
import com.obvalin.rongfly.core.modules.corporation.model.OrgMemberInfo;
import com.obvalin.rongfly.core.modules.corporation.model.OrgMemberRsp;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The members found by a search (SearchAddressList), posted as a list of OrgMemberInfo. */
class OrgMemberSearchCallback extends CorporationCallback<OrgMemberRsp> {
    OrgMemberSearchCallback(CorporationProtocolHttpHelper helper) {
        super(helper, OrgMemberRsp.class);
    }

    @Override
    void onReply(OrgMemberRsp rsp) {
        List<OrgMemberInfo> found = rsp.getData() == null ? new ArrayList<OrgMemberInfo>() : rsp.getData();
        EventBus.getDefault().post(new EBCorporation(EBEventCorporation.SearchMemberSuccess, found));
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBCorporation(EBEventCorporation.SearchMemberFailed));
    }
}
