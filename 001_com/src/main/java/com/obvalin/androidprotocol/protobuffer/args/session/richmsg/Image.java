package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class Image extends ProtoEntity {
    @ProtoMember(1)
    private String id;
    @ProtoMember(2)
    private long size;
    @ProtoMember(3)
    private String text;
    @ProtoMember(4)
    private int width;
    @ProtoMember(5)
    private int height;
    @ProtoMember(6)
    private String type;
    @ProtoMember(7)
    private String filename;
    @ProtoMember(8)
    private String url;
    @ProtoMember(9)
    private int quality;
    @ProtoMember(10)
    private int thumbLevel;
    @ProtoMember(11)
    private byte[] thumb;
    @ProtoMember(12)
    private LargeMessage hdFile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getThumbLevel() {
        return thumbLevel;
    }

    public void setThumbLevel(int thumbLevel) {
        this.thumbLevel = thumbLevel;
    }

    public byte[] getThumb() {
        return thumb;
    }

    public void setThumb(byte[] thumb) {
        this.thumb = thumb;
    }

    public LargeMessage getHdFile() {
        return hdFile;
    }

    public void setHdFile(LargeMessage hdFile) {
        this.hdFile = hdFile;
    }
}
