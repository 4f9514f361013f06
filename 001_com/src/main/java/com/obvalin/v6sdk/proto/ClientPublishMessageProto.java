/*
 * Builds an outgoing publish request and writes it into a NativeProto; deserializeFrom does
 * nothing, so data only flows outward. Scalars are written only when set, content fills its own
 * child proto through its serializeTo, and each receiver becomes one more child under the shared
 * "receivers" key.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

import java.util.ArrayList;

/**
 * 发送消息
 */

public class ClientPublishMessageProto implements IProto {

    public Integer messageType;
    public Integer options;
    public ContentProto content;
    /**
     * 一组接收者
     */
    public ArrayList<ReceiverProto> receivers;
    public String peerUri;
    public String topic;

    /**
     * receivers starts empty so serializeTo can loop over it without a null check.
     */
    public ClientPublishMessageProto() {
        this.receivers = new ArrayList<>();
    }

    @Override
    public void serializeTo(NativeProto nativeProto) {
        if (messageType != null) {
            nativeProto.putInteger("messageType", messageType);
        }
        if (options != null) {
            nativeProto.putInteger("options", options);
        }
        if (content != null) {
            // putProto returns a child proto that content then fills in place.
            NativeProto contentProto = nativeProto.putProto("content");
            content.serializeTo(contentProto);
        }
        // This makes one putProto call per receiver under the same key, so an empty list writes no
        // receivers entry at all. If receivers is set to null, this loop throws
        // NullPointerException.
        for (int i = 0; i < receivers.size(); i++) {
            NativeProto receiver = nativeProto.putProto("receivers");
            receivers.get(i).serializeTo(receiver);
        }
        if (peerUri != null) {
            nativeProto.putString("peerUri", peerUri);
        }
        if (topic != null) {
            nativeProto.putString("topic", topic);
        }
    }

    @Override
    public void deserializeFrom(NativeProto nativeProto) {
    }

    @Override
    public String toString() {
        return "ClientPublishMessageProto{" +
                "messageType=" + messageType +
                ", options=" + options +
                ", content=" + content +
                ", receivers=" + receiversToStr() +
                ", peerUri=" + peerUri +
                ", topic='" + topic + '\'' +
                '}';
    }

    /**
     * Appends a comma after each receiver, so two receivers give "A,B,". A null list gives " is
     * null" and an empty one gives an empty string.
     */
    private String receiversToStr() {
        StringBuffer stringBuffer = new StringBuffer();
        if (this.receivers == null) {
            stringBuffer.append(" is null");
            return stringBuffer.toString();
        }
        for (ReceiverProto proto : receivers) {
            stringBuffer.append(proto.toString());
            stringBuffer.append(",");
        }
        return stringBuffer.toString();
    }
}
