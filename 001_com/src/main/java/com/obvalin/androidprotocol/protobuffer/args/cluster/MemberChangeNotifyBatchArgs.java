/*
 * Holds the values of one batched member-change message: a group identifier and subject, a version
 * number, a list of per-member entries, who made the change, and two integer codes.
 * MemberChangeNotifyBatchArgsProtoBuilder reads these fields from protobuf wire data and writes
 * them back, and the @ProtoMember numbers here are the field numbers that builder uses on the
 * wire.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.List;

public class MemberChangeNotifyBatchArgs extends ProtoEntity {
    @ProtoMember(1)
    private String groupUri;
    @ProtoMember(2)
    private String subject;
    @ProtoMember(3)
    private int currentVersion;
    /**
     * Repeated field 4 stays null until it is set or until the parser meets the first field-4
     * record; the parser then appends to this same list.
     */
    @ProtoMember(4)
    private List<MemberChangeNotifyBatchItem> items;
    @ProtoMember(5)
    private String referBy;
    @ProtoMember(6)
    private String referByName;
    @ProtoMember(7)
    private int status;
    @ProtoMember(8)
    private int option;

    public String getGroupUri() {
        return groupUri;
    }

    public void setGroupUri(String value) {
        this.groupUri = value;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String value) {
        this.subject = value;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int value) {
        this.currentVersion = value;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in what the builder
     * later writes.
     */
    public List<MemberChangeNotifyBatchItem> getItems() {
        return items;
    }

    public void setItems(List<MemberChangeNotifyBatchItem> value) {
        this.items = value;
    }

    public String getReferBy() {
        return referBy;
    }

    public void setReferBy(String value) {
        this.referBy = value;
    }

    public String getReferByName() {
        return referByName;
    }

    public void setReferByName(String value) {
        this.referByName = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int value) {
        this.option = value;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside the quotes, and the items list prints each item
        // through that item's own toString.
        return "MemberChangeNotifyBatchArgs{" +
                "groupUri='" + groupUri + '\'' +
                ", subject='" + subject + '\'' +
                ", currentVersion=" + currentVersion +
                ", items=" + items +
                ", referBy='" + referBy + '\'' +
                ", referByName='" + referByName + '\'' +
                ", status=" + status +
                ", option=" + option +
                '}';
    }
}
