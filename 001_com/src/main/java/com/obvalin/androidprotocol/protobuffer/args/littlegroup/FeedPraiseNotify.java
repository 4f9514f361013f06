/*
 * Holds eight values of a feed praise notice (epid, circleId, feedId, praiseUserId, mobileNo,
 * time, userNickname and action) as a ProtoEntity numbered 1 to 8 for
 * FeedPraiseNotifyProtoBuilder. Its layout matches FeedCommentNotify except that field 4 is
 * praiseUserId instead of commentId, so both builders use the same tag values. Accessors only
 * store and return values.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class FeedPraiseNotify extends ProtoEntity
{
    /***
     * 用户ID
     */
    @ProtoMember(1)
    private String epid;
    /**
     * Field 2, an int written as int32 under tag 16; 0 is left out on write unless hasValue(2) is
     * true.
     */
    @ProtoMember(2)
    private int circleId;
    /**
     * Feed的id
     */
    @ProtoMember(3)
    private long feedId;
    /**
     *  赞的人的id
     */
    @ProtoMember(4)
    private long praiseUserId;
    /**
     *  赞的人的电话号码
     */
    @ProtoMember(5)
    private String mobileNo;
    /**
     *    客户端通知对应操作的发生时间
     */
    @ProtoMember(6)
    private long time;
    /**
     *  赞的人的昵称
     */
    @ProtoMember(7)
    private String userNickname;

    /**
     * 业务操作标示
     */
    @ProtoMember(8)
    private int action;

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

    public void setCircleId(int circleId)
    {
        this.circleId = circleId;
    }

    public long getFeedId()
    {
        return feedId;
    }

    public void setFeedId(long feedId)
    {
        this.feedId = feedId;
    }

    /**
     * praiseUserId is field 4, a long read with readInt64 from tag 32 and written with writeInt64.
     */
    public long getPraiseUserId()
    {
        return praiseUserId;
    }

    public void setPraiseUserId(long praiseUserId)
    {
        this.praiseUserId = praiseUserId;
    }

    public String getMobileNo()
    {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo)
    {
        this.mobileNo = mobileNo;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public String getUserNickname()
    {
        return userNickname;
    }

    public void setUserNickname(String userNickname)
    {
        this.userNickname = userNickname;
    }

    public int getAction()
    {
        return action;
    }

    public void setAction(int action)
    {
        this.action = action;
    }

    /**
     * Fields print in field-number order; null strings show as 'null' within quotes, e.g.
     * userNickname='null'.
     */
    @Override
    public String toString()
    {
        return "FeedPraiseNotify{" +
                "epid='" + epid + '\'' +
                ", circleId=" + circleId +
                ", feedId=" + feedId +
                ", praiseUserId=" + praiseUserId +
                ", mobileNo='" + mobileNo + '\'' +
                ", time=" + time +
                ", userNickname='" + userNickname + '\'' +
                ", action=" + action +
                '}';
    }
}
