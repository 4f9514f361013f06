package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class Vemoticon extends ProtoEntity {
    @ProtoMember(1)
    private String text;
    @ProtoMember(2)
    private String size;
    @ProtoMember(3)
    private String md5;
    @ProtoMember(4)
    private String eid;
    @ProtoMember(5)
    private String suitID;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getSuitID() {
        return suitID;
    }

    public void setSuitID(String suitID) {
        this.suitID = suitID;
    }
}
