package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.event.EBCluster;

import java.util.Map;

/**
 * Members invited into a group: the group's members are fetched again.
 */
class InviteGroupMemberCallback extends ClusterCallback {
    private final String groupUri;

    InviteGroupMemberCallback(ClusterProtocolHttpHelper helper, String groupUri) {
        super(helper);
        this.groupUri = groupUri;
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        helper.getGroupMemberByGroupUriCode(groupUri);
        post(EBCluster.EBEventCluster.InventGroupMemberSuccess);
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.InventGroupMemberFail);
    }
}
