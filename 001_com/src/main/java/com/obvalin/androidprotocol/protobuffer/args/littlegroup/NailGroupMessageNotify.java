/*
 * Plain entity holding nine values, each tagged with a @ProtoMember number from 1 to 9.
 * NailGroupMessageNotifyProtoBuilder fills it through the setters while parsing and reads it
 * through the getters when writing. The getters and setters only copy values, with no checks.
 * Strings default to null and are skipped on write, while circleId and time default to 0.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class NailGroupMessageNotify extends ProtoEntity
{

    /**
     * 发起人名片唯一标识
     */
    @ProtoMember(1)
    private String epid;

    /**
     * 圈子ID
     */
    @ProtoMember(2)
    private int circleId;

    /**
     * 圈子名称
     */
    @ProtoMember(3)
    private String circleName;

    /**
     * 发起时间
     */
    @ProtoMember(4)
    private long time;

    /**
     * 发起人的手机号
     */
    @ProtoMember(5)
    private String createMobileNo;

    /**
     * 发起人的昵称
     */
    @ProtoMember(6)
    private String createNickname;

    /**
     * Field 7, a string that the builder writes only when it is non-null.
     */
    @ProtoMember(7)
    private String nailMobileNo;

    /**
     * Field 8, written under the same non-null rule as field 7.
     */
    @ProtoMember(8)
    private String nailNickname;

    /**
     * 消息Id
     */
    @ProtoMember(9)
    private String messageId;

    public String getEpid()
    {
        return epid;
    }

    public void setEpid(String epid)
    {
        this.epid = epid;
    }

    public int getCircleId()
    {
        return circleId;
    }

    /**
     * A value of 0 here is written by the builder only when hasValue(2) reports the field as set.
     */
    public void setCircleId(int circleId)
    {
        this.circleId = circleId;
    }

    public String getCircleName()
    {
        return circleName;
    }

    public void setCircleName(String circleName)
    {
        this.circleName = circleName;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public String getCreateMobileNo()
    {
        return createMobileNo;
    }

    public void setCreateMobileNo(String createMobileNo)
    {
        this.createMobileNo = createMobileNo;
    }

    public String getCreateNickname()
    {
        return createNickname;
    }

    public void setCreateNickname(String createNickname)
    {
        this.createNickname = createNickname;
    }

    public String getNailMobileNo()
    {
        return nailMobileNo;
    }

    public void setNailMobileNo(String nailMobileNo)
    {
        this.nailMobileNo = nailMobileNo;
    }

    public String getNailNickname()
    {
        return nailNickname;
    }

    public void setNailNickname(String nailNickname)
    {
        this.nailNickname = nailNickname;
    }

    public String getMessageId()
    {
        return messageId;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    /**
     * Null strings print as null. Unlike the other strings, messageId is printed without quotes.
     */
    @Override
    public String toString()
    {
        return "NailGroupMessageNotify{"
                + "epid='" + epid + '\'' +
                ", circleId=" + circleId +
                ", circleName='" + circleName + '\'' +
                ", time=" + time +
                ", createMobileNo='" + createMobileNo + '\'' +
                ", createNickname='" + createNickname + '\'' +
                ", nailMobileNo='" + nailMobileNo + '\'' +
                ", nailNickname='" + nailNickname + '\'' +
                ", messageId=" + messageId +
                '}';
    }
}
