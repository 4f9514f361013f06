package com.chinamobile.mcloud.sdk.common.event;

/** The picture upload has started: the picker and the detail screen close. */
public class PictureFinishEvent {
}
