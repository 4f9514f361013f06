/*
 * Carries a peer URI, a displayed message id as a long and a total unread count as an int,
 * numbered 1 to 3 for DisplayedStatusProtoBuilder. Both numeric fields are 0 until set.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class DisplayedStatus extends ProtoEntity {

    @ProtoMember(1)
    private String peerUri;
    /**
     * Encoded as a varint int64 under tag 16.
     */
    @ProtoMember(2)
    private long displayedMsgId;
    @ProtoMember(3)
    private int totalUnreadCount;

    public String getPeerUri() {
        return peerUri;
    }

    public void setPeerUri(String peerUri) {
        this.peerUri = peerUri;
    }

    public long getDisplayedMsgId() {
        return displayedMsgId;
    }

    public void setDisplayedMsgId(long displayedMsgId) {
        this.displayedMsgId = displayedMsgId;
    }

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public void setTotalUnreadCount(int totalUnreadCount) {
        this.totalUnreadCount = totalUnreadCount;
    }
}
