package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class RegistrationNotify extends ProtoEntity {
    @ProtoMember(1)
    private int action;
    @ProtoMember(2)
    private int code;
    @ProtoMember(3)
    private String reason;
    @ProtoMember(4)
    private String desc;
    @ProtoMember(5)
    private String link;
    @ProtoMember(6)
    private UserEndpoint affectedEndpoint;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public UserEndpoint getAffectedEndpoint() {
        return affectedEndpoint;
    }

    public void setAffectedEndpoint(UserEndpoint affectedEndpoint) {
        this.affectedEndpoint = affectedEndpoint;
    }
}
