/*
 * Holds the eight string fields of a card, each carrying the protobuf field number 1 to 8 that
 * CardProtoBuilder reads and writes. Fields that are never set stay null and are left out of the
 * encoding.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/**
 * The Class Card.
 */
public class Card extends ProtoEntity {
    /**
     * These numbers must match the tags in CardProtoBuilder: field n uses tag (n << 3) | 2, so
     * title at 1 uses tag 10 and mediaUuid at 8 uses tag 66.
     */
    @ProtoMember(1)
    private String title;
    @ProtoMember(2)
    private String author;
    @ProtoMember(3)
    private String thumbLink;
    @ProtoMember(4)
    private String originalLink;
    @ProtoMember(5)
    private String bodyLink;
    @ProtoMember(6)
    private String sourceLink;
    @ProtoMember(7)
    private String mainText;
    @ProtoMember(8)
    private String mediaUuid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getThumbLink() {
        return thumbLink;
    }

    public void setThumbLink(String thumbLink) {
        this.thumbLink = thumbLink;
    }

    public String getOriginalLink() {
        return originalLink;
    }

    public void setOriginalLink(String originalLink) {
        this.originalLink = originalLink;
    }

    public String getBodyLink() {
        return bodyLink;
    }

    public void setBodyLink(String bodyLink) {
        this.bodyLink = bodyLink;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public String getMediaUuid() {
        return mediaUuid;
    }

    public void setMediaUuid(String mediaUuid) {
        this.mediaUuid = mediaUuid;
    }

    /**
     * String concatenation turns a null field into the text null inside the quotes. For example, a
     * card with only title "A" set shows title='A', author='null', and so on for the rest.
     */
    @Override
    public String toString() {
        return "Card{" +
                "title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", thumbLink='" + thumbLink + '\'' +
                ", originalLink='" + originalLink + '\'' +
                ", bodyLink='" + bodyLink + '\'' +
                ", sourceLink='" + sourceLink + '\'' +
                ", mainText='" + mainText + '\'' +
                ", mediaUuid='" + mediaUuid + '\'' +
                '}';
    }
}
