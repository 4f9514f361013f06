package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.Date;

public class Disconnect extends ProtoEntity {
    @ProtoMember(1)
    private int code;
    @ProtoMember(2)
    private String reason;
    @ProtoMember(3)
    private String link;
    @ProtoMember(4)
    private String description;
    @ProtoMember(5)
    private int action;
    @ProtoMember(6)
    private UserEndpoint newEndpoint;
    @ProtoMember(7)
    private Date operationTime;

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public UserEndpoint getNewEndpoint() {
        return newEndpoint;
    }

    public void setNewEndpoint(UserEndpoint newEndpoint) {
        this.newEndpoint = newEndpoint;
    }

    public Date getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Date operationTime) {
        this.operationTime = operationTime;
    }
}
