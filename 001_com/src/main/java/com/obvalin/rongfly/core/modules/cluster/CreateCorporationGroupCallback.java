package com.obvalin.rongfly.core.modules.cluster;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obvalin.androidprotocol.xmlobject.cluster.CreateGroupRspArgs;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.utils.Utils;

import java.util.Map;

/**
 * An enterprise group created: the server answers with the new group (JSON), which the manager
 * takes in as the group just created, with the user as its owner.
 */
class CreateCorporationGroupCallback extends ClusterCallback {
    CreateCorporationGroupCallback(ClusterProtocolHttpHelper helper) {
        super(helper);
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        CreateGroupRspArgs rsp;
        try {
            rsp = new Gson().fromJson(body, CreateGroupRspArgs.class);
        } catch (JsonParseException e) {
            throw new IllegalArgumentException(e);
        }
        if (rsp == null) {
            throw new IllegalArgumentException("empty reply");
        }
        RFGroupListBean item = new RFGroupListBean();
        item.setGroupURI(rsp.getUri());
        item.setGroupName(Utils.decode(rsp.getName()));
        item.setFlag(1);
        item.setIsAdmin(1);
        mgr.onCreateGroupRsp(rsp, item);
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.CreateGroupFail);
    }
}
