/*
 * Holds a group message receive policy notification: groupUri, an int receivePolicy, referBy,
 * referByName and epId. The @ProtoMember numbers 1 to 5 match the field numbers in
 * GroupMsgReceivePolicyNotifyArgsProtoBuilder's tags. For example, epId is field 5 and is read
 * from tag 42 = (5 << 3) | 2.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class GroupMsgReceivePolicyNotifyArgs extends ProtoEntity{
    public GroupMsgReceivePolicyNotifyArgs(){
    }
    @ProtoMember(1)
    private String groupUri;

    public String getGroupUri(){
        return groupUri;
    }
    public void setGroupUri(String groupUri){
        this.groupUri=groupUri;
    }

    /**
     * An unset receivePolicy reads as 0, and the builder then leaves it out unless hasValue(2)
     * holds.
     */
    @ProtoMember(2)
    private int receivePolicy;

    public int getReceivePolicy(){
        return receivePolicy;
    }
    public void setReceivePolicy(int receivePolicy){
        this.receivePolicy=receivePolicy;
    }
    @ProtoMember(3)
    private String referBy;

    public String getReferBy(){
        return referBy;
    }
    public void setReferBy(String referBy){
        this.referBy=referBy;
    }
    @ProtoMember(4)
    private String referByName;

    public String getReferByName(){
        return referByName;
    }
    public void setReferByName(String referByName){
        this.referByName=referByName;
    }

    @ProtoMember(5)
    private String epId;

    public String getEpId() {
        return epId;
    }

    public void setEpId(String epId) {
        this.epId = epId;
    }

    @Override
    public String toString() {
        // Strings are printed inside quotes, so a null field appears as 'null'; receivePolicy is
        // printed without quotes.
        return "GroupMsgReceivePolicyNotifyArgs{" +
                "groupUri='" + groupUri + '\'' +
                ", receivePolicy=" + receivePolicy +
                ", referBy='" + referBy + '\'' +
                ", referByName='" + referByName + '\'' +
                ", epId='" + epId + '\'' +
                '}';
    }
}
