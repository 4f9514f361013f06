/*
 * Represents one stored message: its IDs, owner, time, direction, peer, type, options and a nested
 * ContentProto. serializeTo writes each set field and puts the content in a child proto.
 * deserializeFrom reads every field from index 0 of its key and converts the time before storing
 * it. ServerPublishProto builds one MessageProto per "messages" child.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

import java.util.TimeZone;

/**
 * 消息
 */
public class MessageProto implements IProto {

    // 消息ID
    public Long msgId;
    // 消息所有者ID
    public Long ownerId;

    public String ownerEpid;
    public Long time;
    public Integer direction;
    // 1对1消息对方Uri 或 群聊ID
    public String peerUri;
    public Integer messageType;
    public Integer options;
    public Long originalMsgId;
    public ContentProto content;

    public MessageProto() {
    }

    @Override
    public void serializeTo(NativeProto nativeProto) {
        // Fields are written only when non-null. time is written as held, without undoing the
        // conversion that deserializeFrom applies.
        if (this.msgId != null) {
            nativeProto.putLong("msgId", this.msgId);
        }
        if (this.ownerId != null) {
            nativeProto.putLong("ownerId", this.ownerId);
        }
        if (this.ownerEpid != null) {
            nativeProto.putString("ownerEpid", this.ownerEpid);
        }
        if (this.time != null) {
            nativeProto.putLong("time", this.time);
        }
        if (this.direction != null) {
            nativeProto.putInteger("direction", this.direction);
        }
        if (this.peerUri != null) {
            nativeProto.putString("peerUri", this.peerUri);
        }
        if (this.messageType != null) {
            nativeProto.putInteger("messageType", this.messageType);
        }
        if (this.options != null) {
            nativeProto.putInteger("options", this.options);
        }
        if (this.originalMsgId != null) {
            nativeProto.putLong("originalMsgId", this.originalMsgId);
        }
        if (this.content != null) {
            NativeProto contentItem = nativeProto.putProto("content");
            this.content.serializeTo(contentItem);
        }
    }

    /**
     * Example of the time conversion: a read value of 15,000,000,000,000 becomes 1,500,000,000
     * after the division. In a zone whose raw offset is +8 hours (28,800,000 ms), the stored time
     * is 1,471,200,000. getRawOffset ignores daylight saving, and a read of 0 yields the negated
     * raw offset.
     */
    @Override
    public void deserializeFrom(NativeProto nativeProto) {
        msgId = nativeProto.getLong("msgId", 0, 0L);
        ownerId = nativeProto.getLong("ownerId", 0, 0L);
        ownerEpid = nativeProto.getString("ownerEpid", 0);

        // 转换时间：除以10000换算为毫秒，再减去默认时区的原始偏移
        time = nativeProto.getLong("time", 0, 0L) / 10000L - TimeZone.getDefault().getRawOffset();

        direction = nativeProto.getInteger("direction", 0, 0);
        peerUri = nativeProto.getString("peerUri", 0);
        messageType = nativeProto.getInteger("messageType", 0, 0);
        options = nativeProto.getInteger("options", 0, 0);
        originalMsgId = nativeProto.getLong("originalMsgId", 0, 0L);

        // content stays null when there is no "content" child, so callers must check it before
        // use.
        NativeProto contentProto = nativeProto.getProto("content", 0);
        if (contentProto != null) {
            content = new ContentProto();
            content.deserializeFrom(contentProto);
        }
    }

    @Override
    public String toString() {
        // identityHashCode tells apart instances with equal fields, and content prints through
        // ContentProto.toString.
        return "MessageProto" + '@' +
                System.identityHashCode(this) +
                '{' + "msgId: " + msgId + "; " +
                "ownerId: " + ownerId + "; " +
                "ownerEpid: " + ownerEpid + "; " +
                "time: " + time + "; " +
                "direction: " + direction + "; " +
                "peerUri: " + peerUri + "; " +
                "messageType: " + messageType + "; " +
                "options: " + options + "; " +
                "originalMsgId: " + originalMsgId + "; " +
                "content: " + content +
                '}';
    }
}
