package com.obvalin.rongfly.core.modules.corporation;

import com.obvalin.rongfly.core.event.EBCorporation;
import com.obvalin.rongfly.core.event.EBCorporation.EBEventCorporation;
import com.obvalin.rongfly.core.modules.corporation.model.AddressNewQueryRsp;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The entries found by an enterprise query (EnterpriseQuery), posted as a list of its items. */
class AddressNewSearchCallback extends CorporationCallback<AddressNewQueryRsp> {
    AddressNewSearchCallback(CorporationProtocolHttpHelper helper) {
        super(helper, AddressNewQueryRsp.class);
    }

    @Override
    void onReply(AddressNewQueryRsp rsp) {
        List<?> found = rsp.getItems() == null ? new ArrayList<Object>() : rsp.getItems();
        EventBus.getDefault().post(new EBCorporation(EBEventCorporation.NewSearchMemberSuccess, found));
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBCorporation(EBEventCorporation.NewSearchMemberFailed));
    }
}
