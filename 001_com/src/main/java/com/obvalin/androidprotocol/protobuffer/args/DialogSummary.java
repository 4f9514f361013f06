/*
 * Holds a peer URI, three counters, several message ids, a time and a summary string as a protobuf
 * entity. Each @ProtoMember number is the field number DialogSummaryProtoBuilder reads and writes
 * for that member. Parsing fills the entity through plain setters, and the size and write passes
 * read it back through the getters. The class keeps no rules between fields, so any combination of
 * values is accepted.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class DialogSummary extends ProtoEntity {

    @ProtoMember(1)
    private String peerUri;
    public String getPeerUri() {
        return peerUri;
    }
    public void setPeerUri(String peerUri) {
        this.peerUri = peerUri;
    }
    
    /**
     * Numeric members start at 0. The builder writes a 0 only when data.hasValue reports the
     * field, so an untouched count produces no bytes.
     */
    @ProtoMember(2)
    private int undeliveredCount;
    public int getUndeliveredCount() {
        return undeliveredCount;
    }
    public void setUndeliveredCount(int undeliveredCount) {
        this.undeliveredCount = undeliveredCount;
    }
    
    @ProtoMember(3)
    private long lastMsgId;
    public long getLastMsgId() {
        return lastMsgId;
    }
    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }
    
    @ProtoMember(4)
    private int readableCount;
    public int getReadableCount() {
        return readableCount;
    }
    public void setReadableCount(int readableCount) {
        this.readableCount = readableCount;
    }
    
    @ProtoMember(5)
    private long lastReadableMsgId;
    public long getLastReadableMsgId() {
        return lastReadableMsgId;
    }
    public void setLastReadableMsgId(long lastReadableMsgId) {
        this.lastReadableMsgId = lastReadableMsgId;
    }
    
    @ProtoMember(6)
    private long lastReadableMsgTime;
    public long getLastReadableMsgTime() {
        return lastReadableMsgTime;
    }
    public void setLastReadableMsgTime(long lastReadableMsgTime) {
        this.lastReadableMsgTime = lastReadableMsgTime;
    }
    
    @ProtoMember(7)
    private String lastReadableMsgSummary;
    public String getLastReadableMsgSummary() {
        return lastReadableMsgSummary;
    }
    public void setLastReadableMsgSummary(String lastReadableMsgSummary) {
        this.lastReadableMsgSummary = lastReadableMsgSummary;
    }
    
    @ProtoMember(8)
    private int displayedMsgCount;
    public int getDisplayedMsgCount() {
        return displayedMsgCount;
    }
    public void setDisplayedMsgCount(int displayedMsgCount) {
        this.displayedMsgCount = displayedMsgCount;
    }
    
    @ProtoMember(9)
    private long lastDisplayedMsgId;
    public long getLastDisplayedMsgId() {
        return lastDisplayedMsgId;
    }
    public void setLastDisplayedMsgId(long lastDisplayedMsgId) {
        this.lastDisplayedMsgId = lastDisplayedMsgId;
    }
    /**
     * Concatenates the raw fields, so a null string shows inside its quotes as 'null', e.g.
     * peerUri='null'.
     */
    @Override
    public String toString() {
        return "DialogSummary{peerUri='" + peerUri + "', undeliveredCount=" + undeliveredCount + 
                ", lastMsgId=" + lastMsgId + ", readableCount=" + readableCount + 
                ", lastReadableMsgId=" + lastReadableMsgId + ", lastReadableMsgTime=" + lastReadableMsgTime + 
                ", lastReadableMsgSummary='" + lastReadableMsgSummary + "', displayedMsgCount=" + displayedMsgCount + 
                ", lastDisplayedMsgId=" + lastDisplayedMsgId + "}";
    }
    
}
