package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;

import java.util.List;
import java.util.Map;

/**
 * Members removed from a group by its owner (type 0), or the user leaving it (type 1).
 */
class RemoveGroupMemberCallback extends ClusterCallback {
    private final String groupUri;
    private final int type;
    private final List<RFGroupMemberBean> members;

    RemoveGroupMemberCallback(ClusterProtocolHttpHelper helper, String groupUri, int type, List<RFGroupMemberBean> members) {
        super(helper);
        this.groupUri = groupUri;
        this.type = type;
        this.members = members;
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        mgr.onGroupMemberRemoved(type, groupUri, members, System.currentTimeMillis());
    }

    @Override
    void onError(int code) {
        post(type == 1 ? EBCluster.EBEventCluster.QuitGroupFail : EBCluster.EBEventCluster.RemoveGroupMemberFail);
    }
}
