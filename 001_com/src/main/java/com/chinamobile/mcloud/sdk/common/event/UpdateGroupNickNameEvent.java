package com.chinamobile.mcloud.sdk.common.event;

/** The user's nickname in a share group changed. */
public class UpdateGroupNickNameEvent {
    public String groupNickName;
}
