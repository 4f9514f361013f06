package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.event.EBCluster;

import java.util.Map;

/**
 * The user's request to join a group sent.
 */
class ApplyAddGroupCallback extends ClusterCallback {
    ApplyAddGroupCallback(ClusterProtocolHttpHelper helper) {
        super(helper);
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        post(EBCluster.EBEventCluster.ApplyForAddGroupSuccess);
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.ApplyForAddGroupFail);
    }
}
