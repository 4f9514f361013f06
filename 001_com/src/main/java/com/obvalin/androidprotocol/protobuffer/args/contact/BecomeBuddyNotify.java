package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class BecomeBuddyNotify extends ProtoEntity {
    @ProtoMember(1)
    private long contactId;
    @ProtoMember(2)
    private String nickname;
    @ProtoMember(3)
    private String uri;

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
