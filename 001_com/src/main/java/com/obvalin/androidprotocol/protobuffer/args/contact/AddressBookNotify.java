package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class AddressBookNotify extends ProtoEntity {
    @ProtoMember(1)
    private long userId;
    @ProtoMember(2)
    private String epid;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getEpid() {
        return epid;
    }

    public void setEpid(String epid) {
        this.epid = epid;
    }
}
