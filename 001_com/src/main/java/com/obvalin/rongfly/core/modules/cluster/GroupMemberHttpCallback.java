package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidprotocol.xmlobject.cluster.GetGroupMemberRspArgs;
import com.obvalin.rongfly.core.event.EBCluster;

import java.util.Map;

/**
 * A group's details and members (public-group): the manager takes them in and renews the group's
 * portrait.
 */
class GroupMemberHttpCallback extends ClusterCallback {
    GroupMemberHttpCallback(ClusterProtocolHttpHelper helper) {
        super(helper);
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        mgr.onGetGroupMemberRsp(XmlUtil.xmlToObj(body, GetGroupMemberRspArgs.class));
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.GetGroupMemberListFail);
    }
}
