/*
 * Reply of the free-plan query. freeUser holds one of the three state constants and defaults to 0.
 * isLeft is a plain flag with a getter and setter.
 */
package com.cmic.cmlife.common.util.download;

import com.cmic.common.proguard.AvoidProguard;

/**
 * freeUser：0-未订购，1-已订购，2-流量不可使用
 */

public class FreeDataDownloadResponse implements AvoidProguard {

    public static final int FREE_TRAFFIC_STATE_NOT_SUBSCRIBE = 0;
    public static final int FREE_TRAFFIC_STATE_SUBSCRIBE = 1;
    public static final int FREE_TRAFFIC_STATE_OFFLINE = 2;

    public boolean isLeft;
    public int freeUser;

    public boolean isLeft() {
        return isLeft;
    }

    public void setIsLeft(boolean isLeft) {
        this.isLeft = isLeft;
    }

    /**
     * True for every value other than 2, including values outside the three constants.
     */
    public boolean isTrafficEnable() {
        return freeUser != FreeDataDownloadResponse.FREE_TRAFFIC_STATE_OFFLINE;
    }

    /**
     * True only when freeUser is 1.
     */
    public boolean isSubscribe() {
        return freeUser == FreeDataDownloadResponse.FREE_TRAFFIC_STATE_SUBSCRIBE;
    }
}
