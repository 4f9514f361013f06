package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The group server's replies: a request that the server took (a 2xx answer) goes to onDone with
 * the reply's body and headers, anything else to onError; each callback hands the result to the
 * group manager and tells the screens by an EBCluster event.
 */
abstract class ClusterCallback extends IHttpCallBack<String> {
    static final String TAG = "RF_Cluster_ClusterProtocolHttpHelper";

    final ClusterProtocolHttpHelper helper;
    final RFClusterMgr mgr;

    ClusterCallback(ClusterProtocolHttpHelper helper) {
        this.helper = helper;
        this.mgr = helper.clusterMgr;
    }

    abstract void onDone(int code, Map<String, String> headers, String body);

    abstract void onError(int code);

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        if (code >= 200 && code < 300) {
            try {
                onDone(code, responseHeader, body);
            } catch (IllegalArgumentException e) {
                LogObvalin.e(TAG, getClass().getSimpleName() + " bad reply", e);
                onError(code);
            }
        } else {
            onError(code);
        }
    }

    @Override
    public void onFailure(int code) {
        LogObvalin.e(TAG, getClass().getSimpleName() + " failed, code " + code);
        onError(code);
    }

    static void post(EBCluster.EBEventCluster event) {
        EventBus.getDefault().post(new EBCluster(event));
    }

    /** The version that the reply's ETag header gives; 0 when there is none. */
    static long version(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if ("ETag".equalsIgnoreCase(e.getKey()) && e.getValue() != null) {
                    try {
                        return Long.parseLong(e.getValue().replace("\"", "").trim());
                    } catch (NumberFormatException ignored) {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }
}
