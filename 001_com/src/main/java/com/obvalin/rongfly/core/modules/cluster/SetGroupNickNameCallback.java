package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;

import java.util.Map;

/**
 * A member's nickname in a group set: the member takes it.
 */
class SetGroupNickNameCallback extends ClusterCallback {
    private final RFGroupInfo group;
    private final String userUri;
    private final String nickname;

    SetGroupNickNameCallback(ClusterProtocolHttpHelper helper, RFGroupInfo group, String userUri, String nickname) {
        super(helper);
        this.group = group;
        this.userUri = userUri;
        this.nickname = nickname;
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        mgr.onSetGroupMemberNickName(group.getUri(), userUri, nickname);
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.setGroupMemberNickNameFail);
    }
}
