package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.event.EBCluster;

import java.util.Map;

/**
 * A group dismissed by its owner: it leaves the list.
 */
class DeleteGroupCallback extends ClusterCallback {
    private final String groupUri;

    DeleteGroupCallback(ClusterProtocolHttpHelper helper, String groupUri) {
        super(helper);
        this.groupUri = groupUri;
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        mgr.onGroupQuit(groupUri);
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.QuitGroupFail);
    }
}
