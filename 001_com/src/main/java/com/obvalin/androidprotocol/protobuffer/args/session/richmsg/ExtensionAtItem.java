package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/** Kept with its text message, which the chat stores serialized. */
public class ExtensionAtItem extends ProtoEntity implements java.io.Serializable {
    @ProtoMember(1)
    private String uri;
    @ProtoMember(2)
    private String keyword;
    @ProtoMember(3)
    private int keywordSequence;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getKeywordSequence() {
        return keywordSequence;
    }

    public void setKeywordSequence(int keywordSequence) {
        this.keywordSequence = keywordSequence;
    }
}
