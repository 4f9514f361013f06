/*
 * Collects static helpers for an Android client: device and SIM identifiers from TelephonyManager
 * and Build, network and storage checks, and phone number pattern tests. It also converts between
 * dp and pixels, builds hex digests and repairs text decoded with the wrong charset. The only
 * shared state is the lazily filled isOPhone cache. getStringOfGarbled depends on isGarbled to
 * decide when to stop re-decoding.
 */
package com.chinamobile.contacts.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Random;
import java.util.regex.Pattern;

public class ApplicationUtils {
    private static final String ANDROID_CLIENT_ID = "4";
    public static final String CAIYUN_SHORTCUT = "caiyun_shortcut";
    public static final String CONTACTS_SHORTCUT = "contacts_shortcut";
    public static final String DIAL_SHORTCUT = "dial_shortcut";
    public static final String SMS_SHORTCUT = "sms_shortcut";
    private static final String TAG = "ApplicationUtils";
    /**
     * Cache for isOphone: null until the first call, then reused by every later call.
     */
    private static Boolean isOPhone;
    private static String versionName;

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void dialNumberForXiaoMi(Context context, String phoneNumber) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setClassName("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer");
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * Adding 0.5 before truncation rounds to nearest for non-negative values. At density 2.0, 10.3
     * dp gives 20.6 + 0.5 = 21.1, returned as 21.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte, or an empty string when the
     * algorithm is unavailable. Each byte is masked to 0..255 and zero-padded, so 0x0A becomes
     * "0a" and -1 becomes "ff". The input bytes come from the platform default charset.
     */
    public static String encrypt(String algorithm, String signString) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        digest.update(signString.getBytes());
        byte[] messageDigest = digest.digest();
        StringBuffer hexString = new StringBuffer();
        for (byte b2 : messageDigest) {
            int i = b2 & 255;
            if (i < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(i));
        }
        return hexString.toString();
    }

    public static String filterString(CharSequence str) {
        // Underscores are removed first because \w would otherwise keep them. The pattern then
        // deletes every run of characters outside letters, digits, the CJK range shown and the
        // listed punctuation, so "a_b-c!" becomes "abc".
        return Pattern.compile("[^\\w一-龥，。；：、,.:;]+").matcher(str.toString().replace("_", "")).replaceAll("");
    }

    /**
     * Appends the decimal text of length random ints, each possibly negative, so the result is a
     * run of digits and minus signs much longer than length. A zero or negative length gives an
     * empty string.
     */
    public static String generateString(int length) {
        StringBuffer stringBufferNoteID = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            stringBufferNoteID.append(random.nextInt());
        }
        return stringBufferNoteID.toString();
    }

    public static String getClientId() {
        return ANDROID_CLIENT_ID;
    }

    public static String getDeviceIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        if (TextUtils.isEmpty(tm.getDeviceId())) {
            return "";
        }
        return tm.getDeviceId();
    }

    /**
     * The result always contains one '|', with the device id before it and the subscriber id after
     * it. Either side is left empty when unavailable, giving "|" when neither can be read.
     */
    public static String getIMEIAndIMSI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        String imeiImsi = "";
        if (!TextUtils.isEmpty(tm.getDeviceId())) {
            imeiImsi = "" + tm.getDeviceId();
        }
        if (TextUtils.isEmpty(tm.getSubscriberId())) {
            return imeiImsi + "|";
        }
        return imeiImsi + "|" + tm.getSubscriberId();
    }

    public static String getMacAddress(Context context) {
        return "unknown";
    }

    public static final String getMobileBrand() {
        String brand = Build.BRAND;
        return "".equals(brand) ? "unknown" : brand;
    }

    /**
     * Returns the manufacturer upper-cased, or the model string unchanged when the manufacturer
     * reads as unknown in any letter case.
     */
    public static final String getMobileManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.toUpperCase().equals("UNKNOWN")) {
            return getMobileModel();
        }
        return manufacturer.toUpperCase();
    }

    public static final String getMobileModel() {
        return Build.MODEL;
    }

    public static String getPhoneMark(Context context) {
        return "";
    }

    /**
     * While isGarbled still reports the text as garbled, re-decodes its ISO-8859-1 bytes as UTF-8
     * and recurses with count reduced by one. With count 1 this re-decodes at most twice, because
     * the call with count -1 returns its input. An encoding failure yields null.
     */
    public static String getStringOfGarbled(String str, int count) {
        if (!isGarbled(str) || count < 0) {
            return str;
        }
        try {
            return getStringOfGarbled(new String(str.getBytes("iso8859-1"), "utf-8"), count - 1);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String getSubscriberId(Context context) {
        String imsi = ((TelephonyManager) context.getSystemService("phone")).getSubscriberId();
        if (TextUtils.isEmpty(imsi)) {
            return "unknown";
        }
        return imsi;
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Only the last 11 characters are tested, so "+8613912345678" is checked as "13912345678". The
     * regex requires a 1, an allowed two-digit prefix and eight more digits. One fixed number is
     * rejected even when it matches.
     */
    public static boolean isCMCCPhone(String mobiles) {
        boolean flag = false;
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        if (mobiles.length() > 11) {
            mobiles = mobiles.substring(mobiles.length() - 11);
        }
        if (Pattern.compile("^1(3[4-9]|47|5[012789]|8[2378])\\d{8}$").matcher(mobiles).matches()) {
            flag = true;
        }
        if (mobiles.equals("13800138000")) {
            return false;
        }
        return flag;
    }

    /**
     * The SIM operator code needs at least five characters: the first three must be 460 and the
     * next two one of three accepted codes. A shorter or null code leaves both parts empty and
     * returns false.
     */
    public static boolean isChinaMobileNet(Context context) {
        String operator = "";
        String mnc = "";
        String imsi = ((TelephonyManager) context.getSystemService("phone")).getSimOperator();
        if (imsi != null && imsi.length() > 4) {
            operator = imsi.substring(0, 3);
            mnc = imsi.substring(3, 5);
        }
        if (!operator.equals("460")) {
            return false;
        }
        if (mnc.equals("00") || mnc.equals("02") || mnc.equals("07")) {
            return true;
        }
        return false;
    }

    public static boolean isExternalStorageAvailable() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            return true;
        }
        return false;
    }

    /**
     * A char above 255 means the text is not garbled. Any '?' among the rest returns true at once,
     * because the threshold cs.length * 0 is zero. Otherwise the text is garbled only if some char
     * lies in 128..255: "abc" gives false, "Ã©" gives true, and an empty string gives false.
     */
    public static boolean isGarbled(String str) {
        int count = 0;
        char[] cs = str.toCharArray();
        for (char c : cs) {
            if (c > 255) {
                return false;
            }
            if (c == '?') {
                count++;
            }
        }
        if (count > cs.length * 0) {
            return true;
        }
        try {
            int count2 = 0;
            byte[] bytes = str.getBytes("iso8859-1");
            for (byte b : bytes) {
                if (b == 63) {
                    return false;
                }
                if (b >= 0) {
                    count2++;
                }
            }
            if (count2 == bytes.length) {
                return false;
            }
            return true;
        } catch (UnsupportedEncodingException e) {
            return true;
        }
    }

    /**
     * Returns true at the first network from getAllNetworkInfo in the CONNECTED state. A missing
     * ConnectivityManager or a null array gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connManager == null) {
            return false;
        }
        NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
        if (networkInfo != null) {
            isAvailable = false;
            int i = 0;
            while (true) {
                if (i >= networkInfo.length) {
                    break;
                } else if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    isAvailable = true;
                    break;
                } else {
                    i++;
                }
            }
        } else {
            isAvailable = false;
        }
        if (!isAvailable) {
            return false;
        }
        return isAvailable;
    }

    /**
     * The first call derives the answer from the upper-cased manufacturer string and caches it;
     * later calls return the cached value.
     */
    public static boolean isOphone() {
        if (isOPhone == null) {
            isOPhone = getMobileManufacturer().contains("OPHONE") ? Boolean.TRUE : Boolean.FALSE;
        }
        return isOPhone.booleanValue();
    }

    /**
     * Accepts 11-digit strings starting with 13, 15 or 18, or any string that merely starts with
     * 147, whatever its length.
     */
    public static boolean isPhoneNumber(String mobiles) {
        if (Pattern.compile("^1([358])\\d{9}$").matcher(mobiles).matches() || mobiles.startsWith("147")) {
            return true;
        }
        return false;
    }

    private static boolean isXiaoMi() {
        if (Build.BRAND.toLowerCase().contains("xiaomi")) {
            return true;
        }
        return false;
    }

    /**
     * Fills DisplayMetrics from the default display, so the width is in pixels rather than dp.
     */
    public static int phoneWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Inverse of dip2px with the same half-up rounding: 21 px at density 2.0 gives 10.5 + 0.5 =
     * 11.
     */
    public static int px2dip(Context context, float pxValue) {
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
