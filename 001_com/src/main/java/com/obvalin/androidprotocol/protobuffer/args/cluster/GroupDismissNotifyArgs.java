package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/**
 * 解散群组通知 <br/>
 * Protobuffer协议参数
 */
public class GroupDismissNotifyArgs extends ProtoEntity
{
    /**
     * 群Id 必须字段<br>
     * Tag : 1<br>
     */
    @ProtoMember(1)
    private String groupId;
    /**
     * 操作人 必须字段<br>
     * Tag : 2<br>
     */
    @ProtoMember(2)
    private String referBy;
    /**
     * 操作人客户端类型 必须字段<br>
     * Tag : 3<br>
     */
    @ProtoMember(3)
    private int clientType;
    /**
     * 操作人昵称 可选字段<br>
     * Tag : 4<br>
     */
    @ProtoMember(4)
    private String referByName;
    /**
     * 消息 可选字段<br>
     * Tag : 5<br>
     */
    @ProtoMember(5)
    private String subject;
    /**
     * 操作类型 可选字段<br>
     * Tag : 6<br>
     */
    @ProtoMember(6)
    private int opType;

    /**
     * 获取群Id
     * <p>
     * 必须字段<br>
     * Tag : 1<br>
     * 
     * @return 群Id
     */
    public String getGroupId()
    {
        // Field 1 is named groupId here but carries the same tag as groupUri elsewhere. It is null
        // when absent.
        return groupId;
    }

    /**
     * 设置群Id
     * <p>
     * 必须字段<br>
     * Tag : 1<br>
     * 
     * @param groupId
     *            群Id
     */
    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    /**
     * 获取操作人
     * <p>
     * 必须字段<br>
     * Tag : 2<br>
     * 
     * @return 操作人
     */
    public String getReferBy()
    {
        // Marked required, yet a message without tag 2 still parses and leaves this null.
        return referBy;
    }

    /**
     * 设置操作人
     * <p>
     * 必须字段<br>
     * Tag : 2<br>
     * 
     * @param referBy
     *            操作人
     */
    public void setReferBy(String referBy)
    {
        this.referBy = referBy;
    }

    /**
     * 获取操作人客户端类型
     * <p>
     * 必须字段<br>
     * Tag : 3<br>
     * 
     * @return 操作人客户端类型
     */
    public int getClientType()
    {
        // An int with no null state, so an absent tag 3 and an explicit 0 both read back as 0.
        // hasValue(3) on the entity distinguishes them.
        return clientType;
    }

    /**
     * 设置操作人客户端类型
     * <p>
     * 必须字段<br>
     * Tag : 3<br>
     * 
     * @param clientType
     *            操作人客户端类型
     */
    public void setClientType(int clientType)
    {
        // A nonzero value is always written as field 3. Zero goes out only when hasValue(3) is
        // true.
        this.clientType = clientType;
    }

    /**
     * 获取操作人昵称
     * <p>
     * 可选字段<br>
     * Tag : 4<br>
     * 
     * @return 操作人昵称
     */
    public String getReferByName()
    {
        return referByName;
    }

    /**
     * 设置操作人昵称
     * <p>
     * 可选字段<br>
     * Tag : 4<br>
     * 
     * @param referByName
     *            操作人昵称
     */
    public void setReferByName(String referByName)
    {
        this.referByName = referByName;
    }

    /**
     * 获取消息
     * <p>
     * 可选字段<br>
     * Tag : 5<br>
     * 
     * @return 消息
     */
    public String getSubject()
    {
        // Optional field 5, null when absent. Null keeps it out of the written message.
        return subject;
    }

    /**
     * 设置消息
     * <p>
     * 可选字段<br>
     * Tag : 5<br>
     * 
     * @param subject
     *            消息
     */
    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    /**
     * 获取操作类型
     * <p>
     * 可选字段<br>
     * Tag : 6<br>
     * 
     * @return 操作类型
     */
    public int getOpType()
    {
        // Optional int: 0 is returned both when tag 6 was never sent and when zero was sent.
        return opType;
    }

    /**
     * 设置操作类型
     * <p>
     * 可选字段<br>
     * Tag : 6<br>
     * 
     * @param opType
     *            操作类型
     */
    public void setOpType(int opType)
    {
        // Zero set here is written only if hasValue(6) reports field 6; any other value is always
        // written.
        this.opType = opType;
    }

    @Override
    public String toString()
    {
        return "GroupDismissNotifyArgs{" +
                "groupId='" + groupId + '\'' +
                ", referBy='" + referBy + '\'' +
                ", clientType=" + clientType +
                ", referByName='" + referByName + '\'' +
                '}';
    }

}
