package com.chinamobile.mcloud.sdk.family.bean;

/** The family cloud's albums changed: 1 one was renamed, 2 deleted, 3 made or filled. */
public class FamilyMainDataEvent {
    public int mEventMsg;

    public FamilyMainDataEvent(int eventMsg) {
        this.mEventMsg = eventMsg;
    }
}
