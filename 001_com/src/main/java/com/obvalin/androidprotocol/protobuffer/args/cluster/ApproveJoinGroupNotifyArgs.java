/*
 * Holds the fields of a join-group approval notice as a ProtoEntity, numbered 1 to 6 by
 * ProtoMember, and ApproveJoinGroupNotifyArgsProtoBuilder reads and writes the same numbers. Five
 * fields are strings that may be null and are then omitted on write; currentVersion is the only
 * int.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class ApproveJoinGroupNotifyArgs extends ProtoEntity {

    @ProtoMember(1)
    private String groupUri;

    @ProtoMember(2)
    private String advice;
    @ProtoMember(3)
    private String reason;
    /**
     * This is field 4 here, unlike field 2 in ApplyJoinGroupNotifyArgs. A zero is written only
     * when hasValue(4) reports it set.
     */
    @ProtoMember(4)
    private int currentVersion;
    @ProtoMember(5)
    private String referBy;

    @ProtoMember(6)
    private String referTo;

    public String getGroupUri() {
        return groupUri;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getReferBy() {
        return referBy;
    }

    public void setReferBy(String referBy) {
        this.referBy = referBy;
    }

    public String getReferTo() {
        return referTo;
    }

    public void setReferTo(String referTo) {
        this.referTo = referTo;
    }

    @Override
    public String toString() {
        // Null strings print inside quotes, for example advice='null'.
        return "ApproveJoinGroupNotifyArgs{" +
                "groupUri='" + groupUri + '\'' +
                ", advice='" + advice + '\'' +
                ", reason='" + reason + '\'' +
                ", currentVersion=" + currentVersion +
                ", referBy='" + referBy + '\'' +
                ", referTo='" + referTo + '\'' +
                '}';
    }
}
