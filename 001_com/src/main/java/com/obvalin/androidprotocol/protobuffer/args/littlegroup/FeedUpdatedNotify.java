/*
 * Holds six values of a feed update notice (epid, circleId, feedId, mobileNo, time and
 * userNickname) as a ProtoEntity with @ProtoMember numbers 1 to 6. Unlike the comment and praise
 * entities it has no action field, and time is field 5 rather than 6. Accessors only store and
 * return values.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class FeedUpdatedNotify extends ProtoEntity
{
    /***
     * 用户ID
     */
    @ProtoMember(1)
    private String epid;
    /***
     * 圈子的ID
     */
    @ProtoMember(2)
    private int circleId;
    /***
     * Feed的ID
     */
    @ProtoMember(3)
    private long feedId;

    /***
     * 评论Feed的人的电话号码
     */
    @ProtoMember(4)
    private String mobileNo;

    /***
     *客户端通知对应操作的发生时间
     */
    @ProtoMember(5)
    private long time;

    /***
     *被whoid评论人的昵称
     */
    @ProtoMember(6)
    private String userNickname;

    /**
     * Strings stay null and numbers stay 0 until a setter assigns them.
     */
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

    /**
     * feedId is a long, unlike circleId, which is an int.
     */
    public long getFeedId()
    {
        return feedId;
    }

    public void setFeedId(long feedId)
    {
        this.feedId = feedId;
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

    /**
     * Lists the six fields in field-number order; null strings appear as 'null' inside quotes.
     */
    @Override
    public String toString()
    {
        return "FeedUpdatedNotify{" +
                "epid='" + epid + '\'' +
                ", circleId=" + circleId +
                ", feedId=" + feedId +
                ", mobileNo='" + mobileNo + '\'' +
                ", time=" + time +
                ", userNickname='" + userNickname + '\'' +
                '}';
    }
}
