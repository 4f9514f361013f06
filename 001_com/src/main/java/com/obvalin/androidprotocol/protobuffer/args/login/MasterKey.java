/*
 * Plain holder for six values whose @ProtoMember annotations assign protobuf field numbers 1 to 6.
 * It has no serialization logic of its own, and its accessors read and write the fields directly.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.Date;

public class MasterKey extends ProtoEntity {
    @ProtoMember(1)
    private String deviceId;
    /**
     * Like duration, this primitive is 0 when never set, while the String and Date fields are
     * null.
     */
    @ProtoMember(2)
    private long mobileNum;
    @ProtoMember(3)
    private String aesSeed;
    @ProtoMember(4)
    private String aesVi;
    @ProtoMember(5)
    private int duration;
    @ProtoMember(6)
    private Date createTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(long mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getAesSeed() {
        return aesSeed;
    }

    public void setAesSeed(String aesSeed) {
        this.aesSeed = aesSeed;
    }

    public String getAesVi() {
        return aesVi;
    }

    public void setAesVi(String aesVi) {
        this.aesVi = aesVi;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the caller's Date reference itself, so later changes to that object show through
     * getCreateTime.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Prints every field in declaration order, including aesSeed and aesVi as plain text.
     */
    @Override
    public String toString() {
        return "MasterKey{" +
                "deviceId='" + deviceId + '\'' +
                ", mobileNum=" + mobileNum +
                ", aesSeed='" + aesSeed + '\'' +
                ", aesVi='" + aesVi + '\'' +
                ", duration=" + duration +
                ", createTime=" + createTime +
                '}';
    }
}
