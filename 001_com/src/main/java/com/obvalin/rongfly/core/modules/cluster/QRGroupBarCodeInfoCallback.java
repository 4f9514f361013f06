package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidprotocol.xmlobject.cluster.QRGroupInfoRsp;
import com.obvalin.rongfly.core.event.EBCluster;
import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * A scanned group QR code: the group that it names goes to the screens.
 */
class QRGroupBarCodeInfoCallback extends ClusterCallback {
    QRGroupBarCodeInfoCallback(ClusterProtocolHttpHelper helper) {
        super(helper);
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        QRGroupInfoRsp info = XmlUtil.xmlToObj(body, QRGroupInfoRsp.class);
        EventBus.getDefault().post(new EBCluster(EBCluster.EBEventCluster.QRGroupSuccess, info));
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.QRGroupFailure);
    }
}
