/*
 * Holds a notification that can be replied to, as nine text fields covering its type, title,
 * author, replier, reply text, a media id and a link. ReplyableNotifyArgsProtoBuilder moves it to
 * and from protobuf wire data, using the @ProtoMember numbers as field numbers.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class ReplyableNotifyArgs extends ProtoEntity {
    /**
     * Every field is a String that stays null until it is set or parsed, and null fields are left
     * out of the encoding.
     */
    @ProtoMember(1)
    private String type;
    @ProtoMember(2)
    private String title;
    @ProtoMember(3)
    private String authorName;
    @ProtoMember(4)
    private String authorUri;
    @ProtoMember(5)
    private String replierName;
    @ProtoMember(6)
    private String replierUri;
    @ProtoMember(7)
    private String replyText;
    @ProtoMember(8)
    private String mediaUuid;
    /**
     * Field 9 is the last on the wire even though its accessors come first, because the builder
     * orders output by field number, not by declaration or accessor order.
     */
    @ProtoMember(9)
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String value) {
        this.link = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String value) {
        this.authorName = value;
    }

    public String getAuthorUri() {
        return authorUri;
    }

    public void setAuthorUri(String value) {
        this.authorUri = value;
    }

    public String getReplierName() {
        return replierName;
    }

    public void setReplierName(String value) {
        this.replierName = value;
    }

    public String getReplierUri() {
        return replierUri;
    }

    public void setReplierUri(String value) {
        this.replierUri = value;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String value) {
        this.replyText = value;
    }

    public String getMediaUuid() {
        return mediaUuid;
    }

    public void setMediaUuid(String value) {
        this.mediaUuid = value;
    }

    @Override
    public String toString() {
        // Prints all nine fields in field-number order, with null shown as 'null' inside quotes,
        // for example title='null'.
        return "ReplyableNotifyArgs{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", authorName='" + authorName + '\'' +
                ", authorUri='" + authorUri + '\'' +
                ", replierName='" + replierName + '\'' +
                ", replierUri='" + replierUri + '\'' +
                ", replyText='" + replyText + '\'' +
                ", mediaUuid='" + mediaUuid + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
