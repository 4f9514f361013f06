/*
 * Bundles the extra options for a play request: a carrier marker, a free-form extension string,
 * the user's network type and the preferred stream codec. Each typed field takes only an instance
 * of Carrier, NetworkType or Codec, or null. All four fields read as null until their setter runs.
 */
package com.zendarel.video.components.widgets.bean;

import com.zendarel.video.components.constants.Codec;
import com.zendarel.video.components.constants.NetworkType;
import com.zendarel.video.mgsv_palyer_sdk.constant.Carrier;

public class PlayExtRequest{
    private Carrier carrier;    //运营商业务的标识
    private String extInfo;      //扩展信息
    //用户网络类型
    private NetworkType networkType;
    private Codec preferredCodec;   //播放流的格式

    /**
     * Returns null until setCarrier is called, so callers must handle a request that has no
     * carrier.
     */
    public Carrier getCarrier() {
        return carrier;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public Codec getPreferredCodec() {
        return preferredCodec;
    }

    public void setCarrier(Carrier carrier) {
        this.carrier = carrier;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setPreferredCodec(Codec preferredCodec) {
        this.preferredCodec = preferredCodec;
    }
}
