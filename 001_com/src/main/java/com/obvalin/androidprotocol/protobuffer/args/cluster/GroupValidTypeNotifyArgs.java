/*
 * Holds a group valid-type notification: groupUri, an int validType, referBy, an int
 * currentVersion, referByName and epId. The @ProtoMember numbers 1 to 6 match the field numbers
 * used by GroupValidTypeNotifyArgsProtoBuilder. For example, referByName is field 5 and is read
 * from tag 42 = (5 << 3) | 2.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class GroupValidTypeNotifyArgs extends ProtoEntity{
    public GroupValidTypeNotifyArgs(){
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
     * Defaults to 0, which the builder writes only when hasValue(2) holds for this entity.
     */
    @ProtoMember(2)
    private int validType;

    public int getValidType(){
        return validType;
    }
    public void setValidType(int validType){
        this.validType=validType;
    }

    @ProtoMember(3)
    private String referBy;

    public String getReferBy(){
        return referBy;
    }
    public void setReferBy(String referBy){
        this.referBy=referBy;
    }

    /**
     * Also defaults to 0. It is written as field 4 only when it is non-zero or hasValue(4) is
     * true.
     */
    @ProtoMember(4)
    private int currentVersion;

    public int getCurrentVersion(){
        return currentVersion;
    }
    public void setCurrentVersion(int currentVersion){
        this.currentVersion=currentVersion;
    }

    @ProtoMember(5)
    private String referByName;

    public String getReferByName(){
        return referByName;
    }
    public void setReferByName(String referByName){
        this.referByName=referByName;
    }

    @ProtoMember(6)
    private String epId;

    public String getEpId() {
        return epId;
    }

    public void setEpId(String epId) {
        this.epId = epId;
    }


    @Override
    public String toString() {
        // String fields are printed inside quotes, so an unset one shows as 'null'; the two ints
        // are printed without quotes.
        return "GroupValidTypeNotifyArgs{" +
                "groupUri='" + groupUri + '\'' +
                ", validType=" + validType +
                ", referBy='" + referBy + '\'' +
                ", currentVersion=" + currentVersion +
                ", referByName='" + referByName + '\'' +
                ", epId='" + epId + '\'' +
                '}';
    }
}
