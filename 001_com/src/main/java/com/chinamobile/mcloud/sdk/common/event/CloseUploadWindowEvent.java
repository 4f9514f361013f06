package com.chinamobile.mcloud.sdk.common.event;

/** Posted on the event bus when an upload has been handed on: the upload window closes. */
public class CloseUploadWindowEvent {
}
