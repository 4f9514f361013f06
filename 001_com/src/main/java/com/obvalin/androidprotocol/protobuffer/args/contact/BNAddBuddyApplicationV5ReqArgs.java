package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class BNAddBuddyApplicationV5ReqArgs extends ProtoEntity {
    @ProtoMember(1)
    private int userId;
    @ProtoMember(2)
    private String uri;
    @ProtoMember(3)
    private String desc;
    @ProtoMember(4)
    private int type;
    @ProtoMember(5)
    private String time;
    @ProtoMember(6)
    private String addbuddyPhraseId;
    @ProtoMember(7)
    private String addbuddyPhrase;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddbuddyPhraseId() {
        return addbuddyPhraseId;
    }

    public void setAddbuddyPhraseId(String addbuddyPhraseId) {
        this.addbuddyPhraseId = addbuddyPhraseId;
    }

    public String getAddbuddyPhrase() {
        return addbuddyPhrase;
    }

    public void setAddbuddyPhrase(String addbuddyPhrase) {
        this.addbuddyPhrase = addbuddyPhrase;
    }
}
