package com.chinamobile.mcloud.sdk.common.event;

/** The user is no longer in the family cloud shown: the family screens move to another one. */
public class RemoveFromFamilyEvent {
}
