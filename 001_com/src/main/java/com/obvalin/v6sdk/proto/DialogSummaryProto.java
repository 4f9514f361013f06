/*
 * Carries one conversation's summary: the peer, counts of undelivered, readable and displayed
 * messages, and the IDs, time and summary of the latest messages. serializeTo writes each field
 * only when it is set. deserializeFrom reads every field back from index 0 of its key, so a field
 * that was left unset comes back holding whatever the getters return for a missing key, not null.
 * ServerPublishProto builds one of these for each "dialogs" child it receives.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

/**
 * 会话摘要
 */
public class DialogSummaryProto implements IProto {

    // 会话对方Uri
    public String peerUri;
    // 未下载的消息数量
    public Integer undeliveredCount;
    // 最后一条消息的ID
    public Long lastMsgId;
    // 最后一条可读消息ID
    public Long lastReadableMsgId;
    // 最后一条可读消息的时间
    public Long lastReadableMsgTime;
    // 最后一条可读消息的摘要
    public String lastReadableMsgSummary;
    // 未删除的消息数量
    public Integer displayedMsgCount;
    // 最后一条未删除消息ID
    public Long lastDisplayedMsgId;
    // 未读消息数
    public Integer readableCount;

    /**
     * All fields stay null until they are set directly or filled by deserializeFrom.
     */
    public DialogSummaryProto() {
    }

    @Override
    public void serializeTo(NativeProto nativeProto) {
        // Fields are written in a fixed order that differs slightly from declaration order, with
        // readableCount following lastMsgId. Null fields leave their key out.
        if (this.peerUri != null) {
            nativeProto.putString("peerUri", this.peerUri);
        }
        if (this.undeliveredCount != null) {
            nativeProto.putInteger("undeliveredCount", this.undeliveredCount);
        }
        if (this.lastMsgId != null) {
            nativeProto.putLong("lastMsgId", this.lastMsgId);
        }
        if (this.readableCount != null) {
            nativeProto.putInteger("readableCount", this.readableCount);
        }
        if (this.lastReadableMsgId != null) {
            nativeProto.putLong("lastReadableMsgId", this.lastReadableMsgId);
        }
        if (this.lastReadableMsgTime != null) {
            nativeProto.putLong("lastReadableMsgTime", this.lastReadableMsgTime);
        }
        if (this.lastReadableMsgSummary != null) {
            nativeProto.putString("lastReadableMsgSummary", this.lastReadableMsgSummary);
        }
        if (this.displayedMsgCount != null) {
            nativeProto.putInteger("displayedMsgCount", this.displayedMsgCount);
        }
        if (this.lastDisplayedMsgId != null) {
            nativeProto.putLong("lastDisplayedMsgId", this.lastDisplayedMsgId);
        }
    }

    @Override
    public void deserializeFrom(NativeProto nativeProto) {
        // Counts and IDs are read with 0 or 0L as the last argument. Unlike MessageProto.time,
        // lastReadableMsgTime is stored as read, with no conversion.
        peerUri = nativeProto.getString("peerUri", 0);
        undeliveredCount = nativeProto.getInteger("undeliveredCount", 0, 0);
        lastMsgId = nativeProto.getLong("lastMsgId", 0, 0L);
        readableCount = nativeProto.getInteger("readableCount", 0, 0);
        lastReadableMsgId = nativeProto.getLong("lastReadableMsgId", 0, 0L);
        lastReadableMsgTime = nativeProto.getLong("lastReadableMsgTime", 0, 0L);
        lastReadableMsgSummary = nativeProto.getString("lastReadableMsgSummary", 0);
        displayedMsgCount = nativeProto.getInteger("displayedMsgCount", 0, 0);
        lastDisplayedMsgId = nativeProto.getLong("lastDisplayedMsgId", 0, 0L);
    }

    @Override
    public String toString() {
        // Fields print in the same order serializeTo writes them, separated by "; ".
        return "DialogSummaryProto" + '{' +
                "peerUri: " + peerUri + "; " +
                "undeliveredCount: " + undeliveredCount + "; " +
                "lastMsgId: " + lastMsgId + "; " +
                "readableCount: " + readableCount + "; " +
                "lastReadableMsgId: " + lastReadableMsgId + "; " +
                "lastReadableMsgTime: " + lastReadableMsgTime + "; " +
                "lastReadableMsgSummary: " + lastReadableMsgSummary + "; " +
                "displayedMsgCount: " + displayedMsgCount + "; " +
                "lastDisplayedMsgId: " + lastDisplayedMsgId +
                '}';
    }

}
