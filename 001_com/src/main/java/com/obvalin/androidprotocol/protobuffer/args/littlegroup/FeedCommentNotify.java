/*
 * Holds eight values of a feed comment notice (epid, circleId, feedId, commentId, mobileNo, time,
 * userNickname and action) as a ProtoEntity. Their @ProtoMember numbers 1 to 8 match those
 * FeedCommentNotifyProtoBuilder uses. Here mobileNo is field 5 and time field 6, the reverse of
 * CircleMemberUpdatedNotify, so tag values cannot be copied between those two builders. Accessors
 * store and return values without checks.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class FeedCommentNotify extends ProtoEntity
{
    /***
     * 用户ID
     */
    @ProtoMember(1)
    private String epid;
    /***
     *  圈子的ID
     */
    @ProtoMember(2)
    private int circleId;

    /***
     * 评论的关联id
     */
    @ProtoMember(3)
    private long feedId;

    /***
     * 评论的id
     */
    @ProtoMember(4)
    private long commentId;

    /***
     * 被whoid评论人的电话号码
     */
    @ProtoMember(5)
    private String mobileNo;

    /**
     * 客户端通知对应操作的发生时间
     */
    @ProtoMember(6)
    private long time;


    /**
     * 被whoid评论人的昵称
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

    /**
     * feedId and commentId are longs, written as int64 fields 3 and 4; a value of 0 is left out
     * unless hasValue reports that field as set.
     */
    public long getFeedId()
    {
        return feedId;
    }

    public void setFeedId(long feedId)
    {
        this.feedId = feedId;
    }

    public long getCommentId()
    {
        return commentId;
    }

    public void setCommentId(long commentId)
    {
        this.commentId = commentId;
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
     * action is field 8, an int written as int32 under tag 64; 0 is omitted on write unless
     * hasValue(8) is true.
     */
    public int getAction()
    {
        return action;
    }

    public void setAction(int action)
    {
        this.action = action;
    }

    /**
     * Fields appear in field-number order; a null string prints as 'null' between quotes, e.g.
     * mobileNo='null'.
     */
    @Override
    public String toString()
    {
        return "FeedCommentNotify{" +
                "epid='" + epid + '\'' +
                ", circleId=" + circleId +
                ", feedId=" + feedId +
                ", commentId=" + commentId +
                ", mobileNo='" + mobileNo + '\'' +
                ", time=" + time +
                ", userNickname='" + userNickname + '\'' +
                ", action=" + action +
                '}';
    }
}
