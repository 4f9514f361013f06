package com.chinamobile.mcloud.sdk.backup.contacts.utils;

/**
 * Which rows of the backup overview wear the "not backed up" marker (the album, contacts, SMS and
 * WeChat rows), as the overview last decided.
 */
public class RedDot {
    private static volatile boolean album;
    private static volatile boolean contact;
    private static volatile boolean sms;
    private static volatile boolean wechat;

    public static void setAlbum(boolean show) {
        album = show;
    }

    public static void setContact(boolean show) {
        contact = show;
    }

    public static void setSMS(boolean show) {
        sms = show;
    }

    public static void setWechat(boolean show) {
        wechat = show;
    }
}
