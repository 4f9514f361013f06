/*
 * Holds the fields of a contact list response, each tagged with the protobuf field number that
 * GetContactListInfoRspArgsProtoBuilder reads and writes it under: three int32 values at 1 to 3,
 * an int64 version at 4 and repeated ContactInfo messages at 5.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.List;

public class GetContactListInfoRspArgs extends ProtoEntity {

    @ProtoMember(1)
    private int statusCode;

    @ProtoMember(2)
    private int populationFlag;

    @ProtoMember(3)
    private int unPullFlag;

    /**
     * 表示返回的联系人列表版本
     */
    @ProtoMember(4)
    private long contactInfoVersion;

    /**
     * Null until it is set, or until parsing meets the first field 5 entry; the builder appends
     * parsed entries to whatever list is stored here.
     */
    @ProtoMember(5)
    private List<ContactInfo> contactInfo;

    public int getStatusCode() {
        return statusCode;
    }
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
    public int getPopulationFlag() {
        return populationFlag;
    }
    public void setPopulationFlag(int populationFlag) {
        this.populationFlag = populationFlag;
    }
    public int getUnPullFlag() {
        return unPullFlag;
    }
    public void setUnPullFlag(int unPullFlag) {
        this.unPullFlag = unPullFlag;
    }
    public long getContactInfoVersion() {
        return contactInfoVersion;
    }
    public void setContactInfoVersion(long contactInfoVersion) {
        this.contactInfoVersion = contactInfoVersion;
    }
    public List<ContactInfo> getContactInfo() {
        return contactInfo;
    }
    public void setContactInfo(List<ContactInfo> contactInfo) {
        this.contactInfo = contactInfo;
    }
}
