package com.obvalin.rongfly.core.modules.corporation;

import com.obvalin.rongfly.core.event.EBCorporation;
import com.obvalin.rongfly.core.event.EBCorporation.EBEventCorporation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The entries found by an enterprise query (EnterpriseQuery), posted as the reply's list of items
 * (read as plain JSON objects: the item class stands nowhere).
 */
class AddressNewSearchCallback extends CorporationCallback<Map> {
    AddressNewSearchCallback(CorporationProtocolHttpHelper helper) {
        super(helper, Map.class);
    }

    @Override
    void onReply(Map rsp) {
        Object items = rsp.get("items");
        List<?> found = items instanceof List ? (List<?>) items : new ArrayList<Object>();
        EventBus.getDefault().post(new EBCorporation(EBEventCorporation.NewSearchMemberSuccess, found));
    }

    @Override
    void onError(int code) {
        EventBus.getDefault().post(new EBCorporation(EBEventCorporation.NewSearchMemberFailed));
    }
}
