package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/**
 * 更新管理员通知 <br/>
 * Protobuffer协议参数
 */
public class GroupChangeAdminNotifyArgs extends ProtoEntity
{
    /**
     * 群Id 必须字段<br>
     * Tag : 1<br>
     */
    @ProtoMember(1)
    private String groupUri;
    /**
     * 原管理员 必须字段<br>
     * Tag : 2<br>
     */
    @ProtoMember(2)
    private String oldAdmin;
    /**
     * 新的管理员 必须字段<br>
     * Tag : 3<br>
     */
    @ProtoMember(3)
    private String newAdmin;
    /**
     * 当前版本 必须字段<br>
     * Tag : 4<br>
     */
    @ProtoMember(4)
    private int currentVersion;
    /**
     * 原管理员姓名 可选字段<br>
     * Tag : 5<br>
     */
    @ProtoMember(5)
    private String oldAdminName;
    /**
     * 新的管理员姓名 可选字段<br>
     * Tag : 6<br>
     */
    @ProtoMember(6)
    private String newAdminName;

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
        // Null when tag 1 is missing from a parsed message. Parsing does not reject that, and the
        // builder then omits field 1 on write.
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
     * 获取原管理员
     * <p>
     * 必须字段<br>
     * Tag : 2<br>
     * 
     * @return 原管理员
     */
    public String getOldAdmin()
    {
        // Null means absent and keeps field 2 off the wire. An empty string is still written.
        return oldAdmin;
    }

    /**
     * 设置原管理员
     * <p>
     * 必须字段<br>
     * Tag : 2<br>
     * 
     * @param oldAdmin
     *            原管理员
     */
    public void setOldAdmin(String oldAdmin)
    {
        this.oldAdmin = oldAdmin;
    }

    /**
     * 获取新的管理员
     * <p>
     * 必须字段<br>
     * Tag : 3<br>
     * 
     * @return 新的管理员
     */
    public String getNewAdmin()
    {
        // Same rule as field 2: only null suppresses field 3, even though both are marked
        // required.
        return newAdmin;
    }

    /**
     * 设置新的管理员
     * <p>
     * 必须字段<br>
     * Tag : 3<br>
     * 
     * @param newAdmin
     *            新的管理员
     */
    public void setNewAdmin(String newAdmin)
    {
        this.newAdmin = newAdmin;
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
        // Returns 0 both for a missing tag 4 and for a zero received on the wire. hasValue(4) on
        // the entity separates them.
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
     * 获取原管理员名称
     * <p>
     * 可选字段<br>
     * Tag : 5<br>
     * 
     * @return 原管理员名称
     */
    public String getOldAdminName()
    {
        return oldAdminName;
    }

    /**
     * 设置原管理员名称
     * <p>
     * 可选字段<br>
     * Tag : 5<br>
     * 
     * @param oldAdminName
     *            原管理员名称
     */
    public void setOldAdminName(String oldAdminName)
    {
        this.oldAdminName = oldAdminName;
    }

    /**
     * 获取新的管理员名称
     * <p>
     * 可选字段<br>
     * Tag : 6<br>
     * 
     * @return 新的管理员名称
     */
    public String getNewAdminName()
    {
        // Optional, like field 5: null leaves field 6 out of the message.
        return newAdminName;
    }

    /**
     * 设置新的管理员名称
     * <p>
     * 可选字段<br>
     * Tag : 6<br>
     * 
     * @param newAdminName
     *            新的管理员名称
     */
    public void setNewAdminName(String newAdminName)
    {
        this.newAdminName = newAdminName;
    }

    /**
     * Absent strings print as the text null, which is how a missing admin name shows up here.
     */
    @Override
    public String toString()
    {
        return "GroupChangeAdminNotifyArgs{" +
                "groupUri='" + groupUri + '\'' +
                ", oldAdmin='" + oldAdmin + '\'' +
                ", newAdmin='" + newAdmin + '\'' +
                ", currentVersion=" + currentVersion +
                ", oldAdminName='" + oldAdminName + '\'' +
                ", newAdminName='" + newAdminName + '\'' +
                '}';
    }
}
