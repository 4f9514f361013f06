package com.chinamobile.mcloud.sdk.common.event;

/** A share group was made or changed. */
public class UpdateShareGroupEvent {
    public String groupId;
    public String groupName;
    public String headUrl;
}
