/*
 * Carries a publish acknowledgement in both directions. serializeTo writes only the fields that
 * are set, and deserializeFrom fills all four from index 0 of their keys.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

/**
 * client publish message ack
 */
public class ClientPublishAckProto implements IProto {

    public Integer code;
    public String reason;
    public Long msgId;
    public Long msgTime;

    @Override
    public void serializeTo(NativeProto nativeProto) {
        // Each field is written only when non-null, so an unset field leaves its key absent
        // instead of writing a placeholder.
        if (this.code != null) {
            nativeProto.putInteger("code", this.code);
        }
        if (this.reason != null) {
            nativeProto.putString("reason", this.reason);
        }
        if (this.msgId != null) {
            nativeProto.putLong("msgId", this.msgId);
        }
        if (this.msgTime != null) {
            nativeProto.putLong("msgTime", this.msgTime);
        }
    }

    @Override
    public void deserializeFrom(NativeProto nativeProto) {
        // Unlike serializeTo, this assigns every field, so reason takes whatever getString returns
        // for a missing key; the numeric reads pass 0 or 0L as the last argument.
        this.code = nativeProto.getInteger("code", 0, 0);
        this.reason = nativeProto.getString("reason", 0);
        this.msgId = nativeProto.getLong("msgId", 0, 0L);
        this.msgTime = nativeProto.getLong("msgTime", 0, 0L);
    }

    @Override
    public String toString() {
        return "ClientPublishAckProto{" +
                "code=" + code +
                ", reason='" + reason + '\'' +
                ", msgId=" + msgId +
                ", msgTime=" + msgTime +
                '}';
    }
}
