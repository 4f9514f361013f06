/*
 * Entity holding one long, contactListInfoVersion, declared as protobuf field 1 through
 * ProtoMember; its getter and setter simply read and replace it.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class ContactListInfoChanged extends ProtoEntity
{
    /**
     * A long, so any 64-bit version value fits; it starts at 0 until set.
     */
    @ProtoMember(1)
    private long contactListInfoVersion;

    /**
     * get contactListInfoVersion.
     * @return contactListInfoVersion
     */
    public long getContactListInfoVersion()
    {
        return contactListInfoVersion;
    }

    /**
     * set contactListInfoVersion.
     * @param contactListInfoVersion contactListInfoVersion
     */
    public void setContactListInfoVersion(long contactListInfoVersion)
    {
        this.contactListInfoVersion = contactListInfoVersion;
    }
}
