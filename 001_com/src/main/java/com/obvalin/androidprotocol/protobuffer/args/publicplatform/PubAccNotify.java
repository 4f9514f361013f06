package com.obvalin.androidprotocol.protobuffer.args.publicplatform;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.Date;

public class PubAccNotify extends ProtoEntity {
    @ProtoMember(1)
    private String type;
    @ProtoMember(2)
    private Date time;
    @ProtoMember(3)
    private String paUuid;
    @ProtoMember(4)
    private String detail;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getPaUuid() {
        return paUuid;
    }

    public void setPaUuid(String paUuid) {
        this.paUuid = paUuid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
