package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/**
 * 群信息变化通知 <br/>
 * Protobuffer协议参数
 */
public class GroupInfoNotifyArgs extends ProtoEntity
{
    /**
     * 群Id 必须字段<br>
     * Tag : 1<br>
     */
    @ProtoMember(1)
    private String groupUri;
    /**
     * 群名 必须字段<br>
     * Tag : 2<br>
     */
    @ProtoMember(2)
    private String subject;
    /**
     * 修改人 必须字段<br>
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
     * 修改人姓名 可选字段<br>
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
        // Null when tag 1 did not arrive. It is marked required, but nothing on this class
        // enforces that.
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
     * 获取群名
     * <p>
     * 必须字段<br>
     * Tag : 2<br>
     * 
     * @return 群名
     */
    public String getSubject()
    {
        // Holds the group name under field 2 despite the generic name subject.
        return subject;
    }

    /**
     * 设置群名
     * <p>
     * 必须字段<br>
     * Tag : 2<br>
     * 
     * @param subject
     *            群名
     */
    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    /**
     * 获取epId
     * <p>
     * 可选字段<br>
     * Tag : 6<br>
     * 
     * @return epId
     */
    public String getEpId()
    {
        // Optional field 6, null when absent.
        return epId;
    }

    /**
     * 设置epId
     * <p>
     * 可选字段<br>
     * Tag : 6<br>
     * 
     * @param epId
     *            epId
     */
    public void setEpId(String epId)
    {
        // Field numbering comes from the @ProtoMember value on each field, not from where these
        // accessors sit in the class.
        this.epId = epId;
    }
    
    /**
     * 获取修改人
     * <p>
     * 必须字段<br>
     * Tag : 3<br>
     * 
     * @return 修改人
     */
    public String getReferBy()
    {
        // Marked required, but a null value is simply stored.
        return referBy;
    }

    /**
     * 设置修改人
     * <p>
     * 必须字段<br>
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
        // An int field: 0 is returned both for a missing tag 4 and for an explicit zero.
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
        // Optional, so null is expected whenever the sender omitted the modifier's name.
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

    @Override
    public String toString()
    {
        return "GroupInfoNotifyArgs{" +
                "groupUri='" + groupUri + '\'' +
                ", subject='" + subject + '\'' +
                ", referBy='" + referBy + '\'' +
                ", currentVersion=" + currentVersion +
                ", referByName='" + referByName + '\'' +
                '}';
    }
}
