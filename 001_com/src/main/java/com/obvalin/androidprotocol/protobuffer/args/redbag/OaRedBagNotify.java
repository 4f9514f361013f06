package com.obvalin.androidprotocol.protobuffer.args.redbag;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class OaRedBagNotify extends ProtoEntity {
    @ProtoMember(1)
    private int activityId;
    @ProtoMember(2)
    private String uuid;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
