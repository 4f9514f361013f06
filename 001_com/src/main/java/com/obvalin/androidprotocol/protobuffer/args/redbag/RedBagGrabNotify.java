/*
 * Entity carrying a group id, two reference strings, an app key and a nested RedBagInfo, numbered
 * 1 to 5 for protobuf serialization. toString prints all five fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.redbag;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class RedBagGrabNotify extends ProtoEntity
{
    @ProtoMember(1)
    private int groupId;

    @ProtoMember(2)
    private String referBy;

    @ProtoMember(3)
    private String referTo;

    @ProtoMember(4)
    private String appKey;

    /**
     * Nested message, encoded by the builder only if it is set before the
     * RedBagGrabNotifyProtoBuilder is constructed.
     */
    @ProtoMember(5)
    private RedBagInfo redbagInfo;

    public RedBagInfo getRedbagInfo()
    {
        return redbagInfo;
    }

    public void setRedbagInfo(RedBagInfo info)
    {
        this.redbagInfo = info;
    }

    public int getGroupId()
    {
        return groupId;
    }

    public void setGroupId(int groupId)
    {
        this.groupId = groupId;
    }

    public String getAppKey()
    {
        return appKey;
    }

    public void setAppKey(String appKey)
    {
        this.appKey = appKey;
    }

    public String getReferTo()
    {
        return referTo;
    }

    public void setReferTo(String referTo)
    {
        this.referTo = referTo;
    }

    public String getReferBy()
    {
        return referBy;
    }

    public void setReferBy(String referBy)
    {
        this.referBy = referBy;
    }

    @Override
    public String toString()
    {
        // Uses RedBagInfo.toString for the nested object; a null prints as null, and the string
        // fields print inside quotes.
        return "RedBagGrabNotify{" + "groupId=" + groupId + ", referBy='"
                + referBy + '\'' + ", referTo='" + referTo + '\'' + ", appKey='"
                + appKey + '\'' + ", redbagInfo=" + redbagInfo + '}';
    }

}
