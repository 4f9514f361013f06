package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.event.EBCluster;

import java.util.Map;

/**
 * A group's invitation sent by SMS.
 */
class SendGroupSmsCallback extends ClusterCallback {
    SendGroupSmsCallback(ClusterProtocolHttpHelper helper) {
        super(helper);
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        post(EBCluster.EBEventCluster.SendGroupSmsSuccess);
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.SendGroupSmsFailure);
    }
}
