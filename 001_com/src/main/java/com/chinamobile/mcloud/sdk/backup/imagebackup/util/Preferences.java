/*
 * Stores a few user-interface flags and per-account timestamps in shared preferences through
 * SharePreferencesUtil. Each click-time and network-registration key is a fixed prefix plus the
 * current account encrypted with CloudSdkAesCryptUtil, so each account gets its own values.
 * Getters fall back to a key built from the plain account when the encrypted one yields nothing,
 * while setters write only the encrypted form. The album-click flag uses one key shared by every
 * account.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.util;

import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;

public class Preferences {

    private static final String KEY_LAST_CLICK_TIME_ALBUM = "last_click_time_album";
    private static final String KEY_LAST_CLICK_TIME_CONTACT = "last_click_time_contact";
    private static final String KEY_LAST_CLICK_TIME_WECHAT = "last_click_time_wechat";

    private static final String KEY_IS_CLICK_ALBUM = "is_click_album";
    private static final String KEY_IS_REGISTER_NETWORK = "KEY_IS_REGISTER_NETWORK";

    // 用于加密账号以生成存储键
    private static final String DES3_KEY = "<AES_KEY>";


    /**
     * Read afresh on every call, so keys follow whichever phone number ConfigUtil currently holds;
     * switching accounts switches which stored values are read and written.
     */
    private static String getAccount(){
        return ConfigUtil.getPhoneNumber();
    }

    public static void putIsClickAlbum(boolean isClickAlbum) {
        SharePreferencesUtil.putBoolean(KEY_IS_CLICK_ALBUM, isClickAlbum);
    }

    public static boolean getIsClickAlbum() {
        return SharePreferencesUtil.getBoolean(KEY_IS_CLICK_ALBUM,false);
    }

    /**
     * A stored 0 and a missing entry both read as 0, so either case triggers the lookup under the
     * plain-account key; if that is also absent the result is 0.
     */
    public static long getAlbumClickTime() {
        long clickTime = SharePreferencesUtil.getLong(KEY_LAST_CLICK_TIME_ALBUM + CloudSdkAesCryptUtil.encrypt(DES3_KEY, getAccount()), 0L);
        if (clickTime == 0) {
            clickTime = SharePreferencesUtil.getLong(KEY_LAST_CLICK_TIME_ALBUM + getAccount(), 0L);
        }
        return clickTime;
    }

    /**
     * Stores the current epoch milliseconds under the encrypted-account key only; the
     * plain-account key read by the getter is never written by this class.
     */
    public static void setAlbumClickTime() {
        SharePreferencesUtil.putLong(KEY_LAST_CLICK_TIME_ALBUM + CloudSdkAesCryptUtil.encrypt(DES3_KEY, getAccount()), System.currentTimeMillis());
    }

    public static long getContactClickTime() {
        long clickTime = SharePreferencesUtil.getLong(KEY_LAST_CLICK_TIME_CONTACT + CloudSdkAesCryptUtil.encrypt(DES3_KEY, getAccount()), 0L);
        if (clickTime == 0) {
            clickTime = SharePreferencesUtil.getLong(KEY_LAST_CLICK_TIME_CONTACT + getAccount(), 0L);
        }
        return clickTime;
    }

    public static void setContactClickTime() {
        SharePreferencesUtil.putLong(KEY_LAST_CLICK_TIME_CONTACT + CloudSdkAesCryptUtil.encrypt(DES3_KEY, getAccount()), System.currentTimeMillis());
    }

    /**
     * Same two-step lookup as getAlbumClickTime, under the WeChat prefix.
     */
    public static long getWechatClickTime() {
        long clickTime = SharePreferencesUtil.getLong(KEY_LAST_CLICK_TIME_WECHAT + CloudSdkAesCryptUtil.encrypt(DES3_KEY, getAccount()), 0L);
        if (clickTime == 0) {
            clickTime = SharePreferencesUtil.getLong(KEY_LAST_CLICK_TIME_WECHAT + getAccount(), 0L);
        }
        return clickTime;
    }

    public static void setWechatClickTime() {
        SharePreferencesUtil.putLong(KEY_LAST_CLICK_TIME_WECHAT + CloudSdkAesCryptUtil.encrypt(DES3_KEY, getAccount()), System.currentTimeMillis());
    }

    public static boolean isRegisterNetWork() {
        boolean isRegisterNetWork = SharePreferencesUtil.getBoolean(KEY_IS_REGISTER_NETWORK + CloudSdkAesCryptUtil.encrypt(DES3_KEY, getAccount()), false);
        // The plain-account key is read only while the encrypted key is unset, so setRegisterNetWork(false)
        // wins over a true stored there.
        if (!isRegisterNetWork && SharePreferencesUtil.getBoolean(KEY_IS_REGISTER_NETWORK + CloudSdkAesCryptUtil.encrypt(DES3_KEY, getAccount()), true)) {
            isRegisterNetWork = SharePreferencesUtil.getBoolean(KEY_IS_REGISTER_NETWORK + getAccount(), false);
        }
        return isRegisterNetWork;
    }

    public static void setRegisterNetWork(boolean isRegisterNetWork) {
        SharePreferencesUtil.putBoolean(KEY_IS_REGISTER_NETWORK+ CloudSdkAesCryptUtil.encrypt(DES3_KEY, getAccount()), isRegisterNetWork);
    }
}
