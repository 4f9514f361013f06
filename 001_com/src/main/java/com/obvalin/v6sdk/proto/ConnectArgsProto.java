/*
 * Packs the connect arguments (user ID, epid, token) into a NativeProto for sending;
 * deserializeFrom is empty, so the type only travels outward.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

/**
 * 本协议的输入参数
 */
public class ConnectArgsProto implements IProto {
    public Long userId;
    public String epid;
    public String token;

    public ConnectArgsProto() {
    }

    @Override
    public void serializeTo(NativeProto nativeProto) {
        // Each argument is written only when non-null, so leaving userId unset sends no userId
        // key.
        if(this.userId != null) {
            nativeProto.putLong("userId", this.userId);
        }
        if(this.epid != null) {
            nativeProto.putString("epid", this.epid);
        }
        if(this.token != null) {
            nativeProto.putString("token", this.token);
        }
    }

    @Override
    public void deserializeFrom(NativeProto nativeProto) {
    }

    @Override
    public String toString() {
        return "ConnectArgsProto{" +
                "userId=" + userId +
                ", epid='" + epid + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
