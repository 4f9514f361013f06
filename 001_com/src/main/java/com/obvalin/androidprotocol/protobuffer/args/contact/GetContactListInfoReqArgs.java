/*
 * Holds two request parameters, a 64-bit contact-info version as field 1 and a 32-bit count as
 * field 2; each stays 0 until it is set.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class GetContactListInfoReqArgs extends ProtoEntity
{
    @ProtoMember(1)
    private long contactInfoVersion;
    @ProtoMember(2)
    private int count;

    public long getContactInfoVersion()
    {
        return contactInfoVersion;
    }

    public void setContactInfoVersion(long contactInfoVersion)
    {
        this.contactInfoVersion = contactInfoVersion;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }


}
