package com.chinamobile.mcloud.sdk.common.event;

/** Tells the family cloud's file tab that its files changed. */
public class RefreshFamilyFileTabEvent {
}
