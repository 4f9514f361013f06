/*
 * Holds one receiver as a protobuf entity with four fields tagged 1 to 4: a numeric user id, a
 * URI, an endpoint type and an endpoint id. ReceiverProtoBuilder fills it through the setters
 * while parsing and reads the getters while writing; the accessors only store and return values.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/**
 *         接收者
 */
public class Receiver extends ProtoEntity
{

    /**
     * 用户编号
     */
    @ProtoMember(1)
    private long userId;

    /**
     * 用户URI
     */
    @ProtoMember(2)
    private String uri;

    /**
     * 用户ep类型
     */
    @ProtoMember(3)
    private int epType;

    /**
     * 用户终端ID
     */
    @ProtoMember(4)
    private String epID;

    public long getUserId()
    {
        return this.userId;
    }

    public void setUserId(long value)
    {
        this.userId = value;
    }

    public String getUri()
    {
        return this.uri;
    }

    public void setUri(String value)
    {
        this.uri = value;
    }

    public int getEpType()
    {
        return this.epType;
    }

    /**
     * The setter does not mark field 3, so a zero set here is written only if hasValue(3) already
     * reports the field.
     */
    public void setEpType(int value)
    {
        this.epType = value;
    }

    public String getEpID()
    {
        return this.epID;
    }

    public void setEpID(String value)
    {
        this.epID = value;
    }

    @Override
    public String toString()
    {
        return "Receiver{" +
                "userId=" + userId +
                ", uri='" + uri + '\'' +
                ", epType=" + epType +
                ", epID='" + epID + '\'' +
                '}';
    }
}
