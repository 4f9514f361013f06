/*
 * Holds the fields of a join-group application notice as a ProtoEntity, with each field's protobuf
 * number given by its ProtoMember annotation. ApplyJoinGroupNotifyArgsProtoBuilder reads and
 * writes these same numbers, 1 to 8. The class only stores values and checks nothing; any string
 * or the list may be null, which that builder treats as absent.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.List;

public class ApplyJoinGroupNotifyArgs extends ProtoEntity {

    @ProtoMember(1)
    private String groupUri;

    /**
     * An int defaults to 0, so the builder writes 0 only when hasValue(2) reports the field set;
     * option, field 8, works the same way.
     */
    @ProtoMember(2)
    private int currentVersion;

    @ProtoMember(3)
    private String sponsor;

    @ProtoMember(4)
    private String SponsorName;

    @ProtoMember(5)
    private String reason;

    @ProtoMember(6)
    private String groupName;

    /**
     * Field 7 repeats, with each wire occurrence adding one item; the setter stores the given list
     * itself, without copying it.
     */
    @ProtoMember(7)
    private List<ApplyJoinGroupNotifyItem> joinItems;

    @ProtoMember(8)
    private int option;

    public String getGroupUri() {
        return groupUri;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getSponsorName() {
        return SponsorName;
    }

    /**
     * Assigns the capitalised field SponsorName; the parameter differs only in case, so no this.
     * prefix is needed.
     */
    public void setSponsorName(String sponsorName) {
        SponsorName = sponsorName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ApplyJoinGroupNotifyItem> getJoinItems() {
        return joinItems;
    }

    public void setJoinItems(List<ApplyJoinGroupNotifyItem> joinItems) {
        this.joinItems = joinItems;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    @Override
    public String toString() {
        // Strings print inside quotes even when null, for example sponsor='null'; joinItems prints
        // through the list's own toString.
        return "ApplyJoinGroupNotifyArgs{" +
                "groupUri='" + groupUri + '\'' +
                ", currentVersion=" + currentVersion +
                ", sponsor='" + sponsor + '\'' +
                ", SponsorName='" + SponsorName + '\'' +
                ", reason='" + reason + '\'' +
                ", groupName='" + groupName + '\'' +
                ", joinItems=" + joinItems +
                ", option=" + option +
                '}';
    }
}
