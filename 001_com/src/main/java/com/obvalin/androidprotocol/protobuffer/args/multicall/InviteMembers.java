package com.obvalin.androidprotocol.protobuffer.args.multicall;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class InviteMembers extends ProtoEntity {
    @ProtoMember(1)
    private long mobile;
    @ProtoMember(2)
    private String name;

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
