/*
 * Writes a read report for received messages into a NativeProto, sending the received message ID
 * and topic only when each is set; nothing is read back.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

/**
 * 发送上行消息已读报告
 */
public class ClientPublishReport implements IProto {

    public String topic;
    public Long receivedMsgId;

    public ClientPublishReport() {
    }

    @Override
    public void serializeTo(NativeProto nativeProto) {

        // receivedMsgId is written before topic, and either key is left out when its field is
        // null.
        if (receivedMsgId != null) {
            nativeProto.putLong("receivedMsgId", receivedMsgId);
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
        return "ClientPublishReport" +
                "{receivedMsgId: " + receivedMsgId +
                "; topic: " + topic +
                '}';
    }
}
