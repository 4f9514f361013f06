package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.event.EBCluster;

import java.util.Map;

/**
 * A group's owner handed on: the new owner is marked, the old one no longer.
 */
class ChangeGroupAdminCallback extends ClusterCallback {
    private final String groupUri;
    private final String newAdminUri;
    private final String oldAdminUri;

    ChangeGroupAdminCallback(ClusterProtocolHttpHelper helper, String groupUri, String newAdminUri, String oldAdminUri) {
        super(helper);
        this.groupUri = groupUri;
        this.newAdminUri = newAdminUri;
        this.oldAdminUri = oldAdminUri;
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        mgr.onGroupAdminChanged(groupUri, newAdminUri, oldAdminUri);
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.ChangeGroupAdminFail);
    }
}
