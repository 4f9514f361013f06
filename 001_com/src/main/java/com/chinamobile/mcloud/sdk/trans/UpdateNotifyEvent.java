package com.chinamobile.mcloud.sdk.trans;

/**
 * Tells the transfer screens that the lists changed: type 0 the uploads, 1 the downloads; the tag says
 * what happened (EventTag).
 */
public class UpdateNotifyEvent {
    public final int msgType;
    public String eventTag;
    /** The family album that a finished upload went into; null for other transfers. */
    public String photoId;

    public UpdateNotifyEvent(int type) {
        this.msgType = type;
    }
}
