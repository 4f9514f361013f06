package com.zendarel;

/**
 * What an ad offers to the host: its kind, texts, icon, duration, style and marks, and the
 * listener of its events.
 */
public interface MIGUAdDataRef {

    String getAdType();

    String getTitle();

    String getSubTitle();

    String getIcon();

    String getDuration();

    int getMaterialStyle();

    String getAdOwner();

    String getAdOwnerFlag();

    String getAdMark();

    String getAdMarkFlag();

    void onEventListener(MIGUAdItemNativeEventListener listener);
}
