/*
 * Names one message recipient by URI and epid, writing each only when set and reading both back
 * from index 0 of their keys; ContentProto and ClientPublishMessageProto keep lists of these.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

/**
 * message receiver
 */
public class ReceiverProto implements IProto {
    
    public String toUri;
    public String toEpid;

    @Override
    public void serializeTo(NativeProto nativeProto) {

        // A receiver with both fields null still leaves an empty child proto, since the caller has
        // already created it with putProto.
        if (this.toUri != null) {
            nativeProto.putString("toUri", this.toUri);
        }
        if (this.toEpid != null) {
            nativeProto.putString("toEpid", this.toEpid);
        }

    }

    @Override
    public void deserializeFrom(NativeProto nativeProto) {
        toUri = nativeProto.getString("toUri", 0);
        toEpid = nativeProto.getString("toEpid", 0);
    }

    @Override
    public String toString() {
        return "ReceiverProto{" +
                "toUri='" + toUri + '\'' +
                ", toEpid='" + toEpid + '\'' +
                '}';
    }
}
