package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInviteBean;

import java.util.Map;

/**
 * The user's answer to a group invitation taken: the manager marks the invitation done and takes
 * the group in.
 */
class GroupInvitationCallback extends ClusterCallback {
    private final RFGroupInviteBean invitation;

    GroupInvitationCallback(ClusterProtocolHttpHelper helper, RFGroupInviteBean invitation) {
        super(helper);
        this.invitation = invitation;
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        mgr.handleGroupInvitation(200, invitation);
    }

    @Override
    void onError(int code) {
        if (code == 601) {
            mgr.handleGroupInvitation(code, invitation);
        } else {
            post(EBCluster.EBEventCluster.HandleGroupinvitationFail);
        }
    }
}
