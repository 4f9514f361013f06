/*
 * Holds the four fields of a group member nickname notification: three strings and one int. The
 * @ProtoMember numbers are the field numbers that GroupMemberNickNameNotifyArgsProtoBuilder reads
 * and writes, so changing one here without also changing the builder's tags and write calls breaks
 * the pairing.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class GroupMemberNickNameNotifyArgs extends ProtoEntity{
    public GroupMemberNickNameNotifyArgs(){
    }

    @ProtoMember(1)
    private String groupUri;

    public String getGroupUri(){
        return groupUri;
    }
    public void setGroupUri(String groupUri){
        this.groupUri=groupUri;
    }

    @ProtoMember(2)
    private String memberMobile;

    public String getMemberMobile(){
        return memberMobile;
    }
    public void setMemberMobile(String memberMobile){
        this.memberMobile=memberMobile;
    }

    @ProtoMember(3)
    private String nickName;

    public String getNickName(){
        return nickName;
    }
    public void setNickName(String nickName){
        this.nickName=nickName;
    }

    /**
     * Defaults to 0. The builder leaves a value of 0 off the wire unless hasValue(4) holds for
     * this entity.
     */
    @ProtoMember(4)
    private int currentVersion;

    public int getCurrentVersion(){
        return currentVersion;
    }
    public void setCurrentVersion(int currentVersion){
        this.currentVersion=currentVersion;
    }

    @Override
    public String toString() {
        // String fields are printed inside quotes, so an unset one shows as 'null'; currentVersion
        // is printed without quotes.
        return "GroupMemberNickNameNotifyArgs{" +
                "groupUri='" + groupUri + '\'' +
                ", memberMobile='" + memberMobile + '\'' +
                ", nickName='" + nickName + '\'' +
                ", currentVersion=" + currentVersion +
                '}';
    }
}
