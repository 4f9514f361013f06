/*
 * Holds the fields of a circle creation notification, each tagged with the protobuf field number
 * that CircleCreatedNotifyProtoBuilder uses: strings at 1, 4, 6 and 7, int32 circleId and action
 * at 2 and 3, and the int64 time at 5. Null strings are left out when written. The numeric fields
 * default to 0 and are written when non-zero or when hasValue reports them set.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class CircleCreatedNotify extends ProtoEntity {
    @ProtoMember(1)
    private String epid;
    @ProtoMember(2)
    private int circleId;
    @ProtoMember(3)
    private int action;
    @ProtoMember(4)
    private String circleName;
    /**
     * Stored as a long and encoded as int64, so values beyond the int range are written without
     * truncation.
     */
    @ProtoMember(5)
    private long time;
    @ProtoMember(6)
    private String mobileNo;
    @ProtoMember(7)
    private String nickname;

    public String getEpid() {
        return epid;
    }

    public void setEpid(String epid) {
        this.epid = epid;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "CircleCreatedNotify{" +
                "epid='" + epid + '\'' +
                ", circleId=" + circleId +
                ", action=" + action +
                ", circleName='" + circleName + '\'' +
                ", time=" + time +
                ", mobileNo='" + mobileNo + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
