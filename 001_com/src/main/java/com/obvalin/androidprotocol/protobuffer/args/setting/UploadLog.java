package com.obvalin.androidprotocol.protobuffer.args.setting;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class UploadLog extends ProtoEntity
{
    @ProtoMember(1)
    private String clientOS;
    
    @ProtoMember(2)
    private String desc;
    
    /**
     * Encoded as int64 under tag 24: field 3 shifted left three bits, with varint wire type 0.
     */
    @ProtoMember(3)
    private long logTime;
    
    @ProtoMember(4)
    private int priority;
    
    @ProtoMember(5)
    private int bizType;

    /**
     * @return the clientOS
     */
    public String getClientOS()
    {
        return clientOS;
    }

    /**
     * @param clientOS
     *            the clientOS to set
     */
    public void setClientOS(String clientOS)
    {
        this.clientOS = clientOS;
    }

    /**
     * @return the desc
     */
    public String getDesc()
    {
        return desc;
    }

    /**
     * @param desc
     *            the desc to set
     */
    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    /**
     * @return the logTime
     */
    public long getLogTime()
    {
        return logTime;
    }

    /**
     * @param logTime
     *            the logTime to set
     */
    public void setLogTime(long logTime)
    {
        this.logTime = logTime;
    }

    /**
     * @return the priority
     */
    public int getPriority()
    {
        return priority;
    }

    /**
     * @param priority
     *            the priority to set
     */
    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    /**
     * @return the bizType
     */
    public int getBizType()
    {
        return bizType;
    }

    /**
     * @param bizType
     *            the bizType to set
     */
    public void setBizType(int bizType)
    {
        this.bizType = bizType;
    }
}
