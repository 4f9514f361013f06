package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidprotocol.xmlobject.cluster.GetGroupBarCodeInfoArgs;
import com.obvalin.rongfly.core.event.EBCluster;
import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * A group's QR code: the reply (its picture address) goes to the screens.
 */
class GroupBarCodeInfoCallback extends ClusterCallback {
    GroupBarCodeInfoCallback(ClusterProtocolHttpHelper helper) {
        super(helper);
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        GetGroupBarCodeInfoArgs info = XmlUtil.xmlToObj(body, GetGroupBarCodeInfoArgs.class);
        EventBus.getDefault().post(new EBCluster(EBCluster.EBEventCluster.GetGroupBarCodeSuccess, info));
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.GetGroupBarCodeFailure);
    }
}
