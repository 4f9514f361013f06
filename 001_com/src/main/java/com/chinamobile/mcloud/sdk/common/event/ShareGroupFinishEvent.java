package com.chinamobile.mcloud.sdk.common.event;

/** The share group is gone (or the user is no longer in it): its open screens close. */
public class ShareGroupFinishEvent {
}
