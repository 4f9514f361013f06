package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.List;

public class ClientPublishRemoveOffline extends ProtoEntity {
    @ProtoMember(1)
    private List<Long> msgIds;
    @ProtoMember(2)
    private List<String> msgUuids;
    @ProtoMember(3)
    private String topic;

    public List<Long> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(List<Long> msgIds) {
        this.msgIds = msgIds;
    }

    public List<String> getMsgUuids() {
        return msgUuids;
    }

    public void setMsgUuids(List<String> msgUuids) {
        this.msgUuids = msgUuids;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
