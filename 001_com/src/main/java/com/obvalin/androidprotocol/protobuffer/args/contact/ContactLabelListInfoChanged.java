/*
 * Entity carrying one long, contactGroupInfoVersion, mapped to protobuf field 1; its ProtoBuilder
 * reads and writes that field as an int64 varint.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class ContactLabelListInfoChanged extends ProtoEntity
{
    /**
     * Defaults to 0; a zero is written only when hasValue(1) reports the field.
     */
    @ProtoMember(1)
    private long contactGroupInfoVersion;

    /**
     * get contactGroupInfoVersion.
     * @return contactGroupInfoVersion
     */
    public long getContactGroupInfoVersion()
    {
        return contactGroupInfoVersion;
    }

    /**
     * set contactGroupInfoVersion.
     * @param contactGroupInfoVersion contactGroupInfoVersion
     */
    public void setContactGroupInfoVersion(long contactGroupInfoVersion)
    {
        this.contactGroupInfoVersion = contactGroupInfoVersion;
    }
}
