package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;

import java.util.Map;

/**
 * The user's receive policy for a group's messages set: the user's member row takes it.
 */
class SetMessageReceiveStateCallback extends ClusterCallback {
    private final RFGroupInfo group;
    private final String state;
    private final RFGroupMemberBean member;

    SetMessageReceiveStateCallback(ClusterProtocolHttpHelper helper, RFGroupInfo group, String state, RFGroupMemberBean member) {
        super(helper);
        this.group = group;
        this.state = state;
        this.member = member;
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        member.setMsgreceivepolicy(Integer.parseInt(state.trim()));
        mgr.onMemberMsgReceivePolicyChanged(member);
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.setGroupMembersMessageReceiveStateFail);
    }
}
