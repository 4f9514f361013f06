/*
 * Holds one entry of a batched member-change message as three text fields.
 * MemberChangeNotifyBatchItemProtoBuilder encodes them as protobuf fields 1 to 3, and
 * MemberChangeNotifyBatchArgs carries these entries in its items list.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class MemberChangeNotifyBatchItem extends ProtoEntity {
    @ProtoMember(1)
    private String changeMember;
    @ProtoMember(2)
    private String changeMemberNickName;
    /**
     * Kept as a string; nothing here parses or checks its format.
     */
    @ProtoMember(3)
    private String addGroupTime;

    public String getChangeMember() {
        return changeMember;
    }

    public void setChangeMember(String value) {
        this.changeMember = value;
    }

    public String getChangeMemberNickName() {
        return changeMemberNickName;
    }

    public void setChangeMemberNickName(String value) {
        this.changeMemberNickName = value;
    }

    public String getAddGroupTime() {
        return addGroupTime;
    }

    public void setAddGroupTime(String value) {
        this.addGroupTime = value;
    }

    @Override
    public String toString() {
        // Fields left null print as 'null' inside the quotes.
        return "MemberChangeNotifyBatchItem{" +
                "changeMember='" + changeMember + '\'' +
                ", changeMemberNickName='" + changeMemberNickName + '\'' +
                ", addGroupTime='" + addGroupTime + '\'' +
                '}';
    }
}
