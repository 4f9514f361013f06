package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/**
 * 群公告通知 <br/>
 * Protobuffer协议参数
 */
public class GroupBulletinNotifyArgs extends ProtoEntity
{
    /**
     * 群Id 必须字段<br>
     * Tag : 1<br>
     */
    @ProtoMember(1)
    private String groupUri;
    /**
     * 公告内容 必须字段<br>
     * Tag : 2<br>
     */
    @ProtoMember(2)
    private String bulletin;
    /**
     * 发布公告URI 可选字段<br>
     * Tag : 3<br>
     */
    @ProtoMember(3)
    private String referBy;
    /**
     * 当前版本 必须字段<br>
     * Tag : 4<br>
     */
    @ProtoMember(4)
    private int currentVersion;
    /**
     * 发布公告人姓名 可选字段<br>
     * Tag : 5<br>
     */
    @ProtoMember(5)
    private String referByName;
    /**
     * epId 可选字段<br>
     * Tag : 6<br>
     */
    @ProtoMember(6)
    private String epId;

    /**
     * 获取群Id
     * <p>
     * 必须字段<br>
     * Tag : 1<br>
     * 
     * @return 群Id
     */
    public String getGroupUri()
    {
        // Null when tag 1 was absent from a parsed message. The builder accepts that and then
        // leaves field 1 out on write, even though it is marked required.
        return groupUri;
    }

    /**
     * 设置群Id
     * <p>
     * 必须字段<br>
     * Tag : 1<br>
     * 
     * @param groupUri
     *            群Id
     */
    public void setGroupUri(String groupUri)
    {
        this.groupUri = groupUri;
    }

    /**
     * 获取公告内容
     * <p>
     * 必须字段<br>
     * Tag : 2<br>
     * 
     * @return 公告内容
     */
    public String getBulletin()
    {
        return bulletin;
    }

    /**
     * 设置公告内容
     * <p>
     * 必须字段<br>
     * Tag : 2<br>
     * 
     * @param bulletin
     *            公告内容
     */
    public void setBulletin(String bulletin)
    {
        // Any string is kept as is, including an empty one; only null keeps field 2 off the wire.
        this.bulletin = bulletin;
    }

    /**
     * 获取修改人
     * <p>
     * 可选字段<br>
     * Tag : 3<br>
     * 
     * @return 修改人
     */
    public String getReferBy()
    {
        return referBy;
    }

    /**
     * 设置修改人
     * <p>
     * 可选字段<br>
     * Tag : 3<br>
     * 
     * @param referBy
     *            修改人
     */
    public void setReferBy(String referBy)
    {
        this.referBy = referBy;
    }

    /**
     * 获取当前版本
     * <p>
     * 必须字段<br>
     * Tag : 4<br>
     * 
     * @return 当前版本
     */
    public int getCurrentVersion()
    {
        // Returns 0 both when tag 4 was absent and when a zero arrived. hasValue(4) on the entity
        // tells the two apart.
        return currentVersion;
    }

    /**
     * 设置当前版本
     * <p>
     * 必须字段<br>
     * Tag : 4<br>
     * 
     * @param currentVersion
     *            当前版本
     */
    public void setCurrentVersion(int currentVersion)
    {
        // Any nonzero value is always written as field 4. A zero is written only when hasValue(4)
        // reports the tag.
        this.currentVersion = currentVersion;
    }

    /**
     * 获取修改人名称
     * <p>
     * 可选字段<br>
     * Tag : 5<br>
     * 
     * @return 修改人名称
     */
    public String getReferByName()
    {
        return referByName;
    }

    /**
     * 设置修改人名称
     * <p>
     * 可选字段<br>
     * Tag : 5<br>
     * 
     * @param referByName
     *            修改人名称
     */
    public void setReferByName(String referByName)
    {
        this.referByName = referByName;
    }

    /**
     * Optional field 6, read from wire tag 50 (6 * 8 + 2). It stays null when absent, and null
     * keeps it out of the message.
     */
    public String getEpId()
    {
        return epId;
    }

    public void setEpId(String epId)
    {
        this.epId = epId;
    }

    @Override
    public String toString()
    {
        return "GroupBulletinNotifyArgs{" +
                "groupUri='" + groupUri + '\'' +
                ", bulletin='" + bulletin + '\'' +
                ", referBy='" + referBy + '\'' +
                ", currentVersion=" + currentVersion +
                ", referByName='" + referByName + '\'' +
                '}';
    }

}
