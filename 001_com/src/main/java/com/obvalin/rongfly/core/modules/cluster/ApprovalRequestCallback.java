package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInviteBean;

import java.util.Map;

/**
 * Requests to join a group approved or refused ("accept" approves): the notice is done with,
 * and an approval fetches the group's members again.
 */
class ApprovalRequestCallback extends ClusterCallback {
    private final RFGroupInviteBean notice;
    private final String flag;

    ApprovalRequestCallback(ClusterProtocolHttpHelper helper, RFGroupInviteBean notice, String flag) {
        super(helper);
        this.notice = notice;
        this.flag = flag;
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        notice.type = 0;
        mgr.updateGroupNotice(notice);
        if ("accept".equals(flag)) {
            helper.getGroupMemberByGroupUriCode(notice.groupUri);
            post(EBCluster.EBEventCluster.ApprovalRequestSuccess);
        } else {
            post(EBCluster.EBEventCluster.ApprovalRequestReject);
        }
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.ApprovalRequestFail);
    }
}
