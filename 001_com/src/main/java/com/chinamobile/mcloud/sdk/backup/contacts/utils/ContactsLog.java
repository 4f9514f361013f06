package com.chinamobile.mcloud.sdk.backup.contacts.utils;

/** The contacts backup's helpers of text. */
public class ContactsLog {

    public static class StringUtil {
        public static boolean isNullOrEmpty(String text) {
            return text == null || text.isEmpty();
        }
    }
}
