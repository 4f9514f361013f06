package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.List;

public class Content extends ProtoEntity {
    @ProtoMember(1)
    private String uuid;
    @ProtoMember(2)
    private String fromUri;
    @ProtoMember(3)
    private String fromEpid;
    @ProtoMember(4)
    private String fromNickname;
    @ProtoMember(5)
    private String contentType;
    @ProtoMember(6)
    private byte[] contentBuffer;
    @ProtoMember(7)
    private String summary;
    @ProtoMember(10)
    private List<Receiver> receivers;
    @ProtoMember(11)
    private List<Extension> extensions;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFromUri() {
        return fromUri;
    }

    public void setFromUri(String fromUri) {
        this.fromUri = fromUri;
    }

    public String getFromEpid() {
        return fromEpid;
    }

    public void setFromEpid(String fromEpid) {
        this.fromEpid = fromEpid;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public byte[] getContentBuffer() {
        return contentBuffer;
    }

    public void setContentBuffer(byte[] contentBuffer) {
        this.contentBuffer = contentBuffer;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<Receiver> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<Receiver> receivers) {
        this.receivers = receivers;
    }

    public List<Extension> getExtensions() {
        return extensions;
    }

    public void setExtensions(List<Extension> extensions) {
        this.extensions = extensions;
    }
}
