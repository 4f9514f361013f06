/*
 * Holds one 64-bit profile info version as protobuf field 1; its builder reads and writes the
 * value as a varint, under tag 8.
 */
package com.obvalin.androidprotocol.protobuffer.args.personal;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class BNProfileInfoChangedReqArgs extends ProtoEntity
{
    @ProtoMember(1)
    private long profileInfoVersion;

    public long getProfileInfoVersion()
    {
        return profileInfoVersion;
    }

    public void setProfileInfoVersion(long profileInfoVersion)
    {
        this.profileInfoVersion = profileInfoVersion;
    }
}
