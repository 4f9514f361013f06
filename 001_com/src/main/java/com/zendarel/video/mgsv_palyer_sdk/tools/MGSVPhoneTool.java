/*
 * Keeps a device UDID, an IMEI and an account name in a private preferences file. Each value is
 * encrypted with encrypt under the key from ManifestUtils.Companion.getEncryptID and decrypted
 * with desEncrypt when read. Each getter decrypts its stored value and, depending on the field,
 * writes it back or replaces it through the matching setter. Each setter re-encrypts its value and
 * commits synchronously.
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zendarel.mgsv.sdk.common.ManifestUtils;

import java.util.UUID;

import app.session.DeviceInfo;

public class MGSVPhoneTool {

    private static final String PREFS_FILE = "userinfo4mgsdk.xml";
    private static final String PREFS_UDID = "udid";
    private static final String PREFS_IMEI = "imei";
    private static final String PREFS_PHONE_NUMBER = "phone_number";
    private static final String PREFS_ACCOUNT = "account";

    /**
     * A missing or undecryptable value makes desEncrypt return null, so a random UUID is generated
     * and stored. Later calls then return that same UUID while the file and key stay unchanged.
     * Any exception, including encrypt failing inside setUDID, returns "".
     */
    public static String getDeviceUDID(Context context) {
        try {
            SharedPreferences preference = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String udid = null;
            if (preference != null) {
                udid = preference.getString(PREFS_UDID, null);
            }
            String res = MGSVPermissionUtil.desEncrypt(udid, ManifestUtils.Companion.getEncryptID(context));
            if (TextUtils.isEmpty(res)) {
                UUID uuid = UUID.randomUUID();
                if (uuid != null) {
                    res = uuid.toString();
                }

                if (!TextUtils.isEmpty(res)) {
                    setUDID(context, res);
                }
            }
            return res;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取IMEI
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        try {
            String imei;
            Context appContext = context.getApplicationContext();
            SharedPreferences preference = appContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            if (preference != null) {
                imei = preference.getString(PREFS_IMEI, "");
            } else {
                imei = "";
            }
            String res = MGSVPermissionUtil.desEncrypt(imei, ManifestUtils.Companion.getEncryptID(context));
            if (!TextUtils.isEmpty(res)) {
                setIMEI(appContext, res);
            } else {
                res = DeviceInfo.getImei(context);
                setIMEI(appContext, res);
            }
            return res;
        } catch (Exception e) {
            return DeviceInfo.getImei(context);
        }
    }

    /**
     * Nothing is generated when the value is missing: the null or empty result from desEncrypt is
     * returned as is. Only a non-empty value is written back.
     */
    public static String getAccountName(Context context) {
        try {
            SharedPreferences preference = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String account = null;
            if (preference != null) {
                account = preference.getString(PREFS_ACCOUNT, null);
            }
            String res = MGSVPermissionUtil.desEncrypt(account, ManifestUtils.Companion.getEncryptID(context));

            if (!TextUtils.isEmpty(res)) {
                setAccountName(context, res);
            }
            return res;
        } catch (Exception e) {
            return "";
        }
    }


    private static final String TAG = "UserInfo";

    /**
     * commit writes synchronously on the calling thread. A SecurityException from encrypt reaches
     * the caller before anything is written, and setUDID and setAccountName behave the same way.
     */
    public static void setIMEI(Context context, String imei) {
        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(PREFS_FILE,Context.MODE_PRIVATE);
        if(null != preference){
            String encphone = MGSVPermissionUtil.encrypt(imei, ManifestUtils.Companion.getEncryptID(context));
            preference.edit().putString(PREFS_IMEI, encphone).commit();
        }
    }

    public static void setUDID(Context context, String udid) {
        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        if (null != preference) {
            String encphone = MGSVPermissionUtil.encrypt(udid, ManifestUtils.Companion.getEncryptID(context));
            preference.edit().putString(PREFS_UDID, encphone).commit();
        }
    }

    public static void setAccountName(Context context, String account) {
        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        if (null != preference) {
            String encphone = MGSVPermissionUtil.encrypt(account, ManifestUtils.Companion.getEncryptID(context));
            preference.edit().putString(PREFS_ACCOUNT, encphone).commit();
        }
    }
}
