package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class DelBuddyV5Buddy extends ProtoEntity {
    @ProtoMember(1)
    private int userId;
    @ProtoMember(2)
    private int deleteBoth;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDeleteBoth() {
        return deleteBoth;
    }

    public void setDeleteBoth(int deleteBoth) {
        this.deleteBoth = deleteBoth;
    }
}
