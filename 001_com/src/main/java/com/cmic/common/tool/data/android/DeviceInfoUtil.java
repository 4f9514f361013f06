/*
 * Collects device and SIM identifiers (IMEI, IMSI, Android ID, serial, MAC, subscription IDs),
 * screen size and a user-agent string, and joins several of them into one hyphen-separated device
 * string. IMEI, IMSI, user agent and UUID are cached both in static fields and in PrefsUtil's
 * shared preferences, so a value read once keeps being returned after later reads become
 * impossible, such as on API 29 and above. Those static fields are loaded from preferences when
 * the class initializes, so the application behind PrefsUtil must be available before any member
 * here is first used.
 */
package com.cmic.common.tool.data.android;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.cmic.common.tool.data.java.ReflectUtil;

import app.AppContextHolder;
import codec.BytesEncoder;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * <device utility.Be careful when you modify the code in this class>
 * <actually getting DeviceInfo>
 *
 */
public class DeviceInfoUtil {
    private static final String TAG = "d";
    /**
     * One cached IMEI per SIM slot, index 0 and 1, loaded from the keys IMEI0 and IMEI1 with
     * fifteen zeros as the default; getImei fills and persists them, and the array length caps the
     * slot index it accepts.
     */
    private static String[] imeis = new String[]{PrefsUtil.getString("IMEI0", "000000000000000"), PrefsUtil.getString("IMEI1", "000000000000000")};
    /**
     * Same scheme as imeis, under IMSI0 and IMSI1, filled by getImsi.
     */
    private static String[] imsis = new String[]{PrefsUtil.getString("IMSI0", "000000000000000"), PrefsUtil.getString("IMSI1", "000000000000000")};
    /**
     * Empty until getUserAgent first builds and stores the string.
     */
    private static String deviceUa = PrefsUtil.getString("UA", "");
    /**
     * Empty until getUuid generates one; after that the same value survives restarts through the
     * UUID key.
     */
    private static String uuid = PrefsUtil.getString("UUID", "");
    /**
     * Filled on the first getHttpAgent call and then reused for the life of the process.
     */
    private static String httpAgent = null;


    /**
     * ANDROID ID
     *
     * @param context context
     * @return String
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            // Any failure, including a null context, leaves androidId null, which is returned as
            // the empty string.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        return androidId == null ? "" : androidId;
    }


    /**
     * 获取默认数据卡ID
     */
    public static int getDefaultDataSubId() {
        // -1 means no ID: it stays when the API level is below 22 or a lookup throws.
        int result = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subsMgr = SubscriptionManager.from(AppContextHolder.getContext());
                // API 24 and up has a public static getter; API 22 and 23 go through reflection
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    result = SubscriptionManager.getDefaultDataSubscriptionId();
                } else {
                    // 7.0以下通过反射获取
                    result = getDataSubIdByReflect(subsMgr);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取Sub ID
     */
    @TargetApi(22)
    private static int getDataSubIdByReflect(SubscriptionManager subsMgr) {
        int result = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Tries three method names in order and returns the first that succeeds; each failure,
            // including a null result failing the int cast, drops to the next, and -1 is returned
            // if all fail.
            try {
                result = (int)ReflectUtil.callDeclaredMethod(subsMgr, "getDefaultDataSubId", null, null);
                return result;
            } catch (Exception e) {
            }

            // fall back to the next method name
            try {
                result = (int)ReflectUtil.callDeclaredMethod(subsMgr, "getDefaultDataSubscriptionId", null, null);
                return result;
            } catch (Exception e) {
            }

            // fall back to the next method name
            try {
                // This last name yields a phone slot rather than a subscription ID, so it is
                // mapped through getSubIdBySlot, which may itself return -1.
                result = getSubIdBySlot(subsMgr, (int)ReflectUtil.callDeclaredMethod(subsMgr, "getDefaultDataPhoneId", null, null));
                return result;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 获取设备厂商，如Xiaomi
     *
     * @return String
     */
    public static String getBrand() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            brand = "UNKNOWN";
        }
        return brand;
    }

    /**
     * 　获取设备唯一标识，IMEI无效时使用UUID
     *
     * @return 设备标识
     */
    public static String getDeviceUniqueId() {
        Context context = AppContextHolder.getContext();
        // Only slot 0 is consulted; if it holds the fifteen-zero placeholder the persisted UUID is
        // used instead, but an empty IMEI is returned as is.
        String id = getImei(context,0);
        // 如果获取不到IMEI和MEID号，就使用要uuid作为设备标识,在获取uuid的方法中
        // 内部已经有shared preference存储做支持了，所以这里不需要自己用shared preference自己实现
        if (getDefaultImei().equals(id)) {
            id = getUuid();
        }
        LogsUtil.d(TAG, "getDeviceUniqueId,id = " + id);
        return id;
    }

    /**
     * 获取当前设备屏幕的高(px)
     *
     * @param context 上下文
     * @return 高
     */
    public static int getScreenHeight(Context context) {
        if (context == null)
            return 0;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int height;
        try {
            // Display.getSize is looked up by reflection so that, if the lookup or call throws,
            // the older getHeight still supplies a value.
            Method method = Display.class.getMethod("getSize", Point.class);
            Point point = new Point();
            method.invoke(display, point);
            height = point.y;
        } catch (Exception e) {
            height = display.getHeight();
        }
        return height;
    }

    /**
     * 获取当前设备屏幕的宽(px)
     *
     * @param context 上下文
     * @return 宽
     */
    public static int getScreenWidth(Context context) {
        if (context == null)
            return 0;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width;
        try {
            // Same approach as getScreenHeight, taking x from the filled point.
            Method method = Display.class.getMethod("getSize", Point.class);
            Point point = new Point();
            method.invoke(display, point);
            width = point.x;
        } catch (Exception e) {
            width = display.getWidth();
        }
        return width;
    }

    public static String getExtendMMDeviceInfo(Context context) {
        // getTimestampedUuid normally starts with a hyphen, so this is the six device fields
        // followed by -encodedUuid-millis-random.
        String value = getMMDeviceInfo(context) + getTimestampedUuid(context);
        String secureValue = "";
        try {
            // If encoding throws, secureValue stays empty and the result ends in a bare hyphen, as
            // in "value-".
            secureValue = BytesEncoder.encode(value.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String extendedValue = String.format("%s-%s", value, secureValue);
        LogsUtil.d(TAG, "getExtendMMDeviceInfoForRequestHeader = " + extendedValue);
        return extendedValue;

    }

    public static String getHttpAgent() {
        // The http.agent property is read once; a missing property is cached as the empty string
        // so it is not read again.
        if (httpAgent == null) {
            httpAgent = System.getProperty("http.agent");
            if (httpAgent == null) {
                httpAgent = "";
            }
        }
        return httpAgent;
    }

    /**
     * 获取IMEI
     * 序号为0的卡表示卡槽0的卡（卡槽1）,序号为1的卡表示卡槽1的卡（卡槽2）
     *
     * @param context 上下文
     * @param index   卡的序号
     * @return index对应卡槽的IMEI
     */
    public static String getImei(Context context, int index) {
        // Slots 0 and 1 are accepted and 2 or more gives the empty string; index must not be
        // negative, since only the upper bound is checked.
        if (index >= imeis.length)
            return "";

        // targetApi >= 29时，无法获取imei，直接返回上次保存的值
        if (Build.VERSION.SDK_INT >= 29) {
            return imeis[index];
        }

        // A real cached value wins over the device query, so once a non-placeholder IMEI is stored
        // the device is not asked again.
        if (!TextUtils.isEmpty(imeis[index]) && !"000000000000000".equals(imeis[index])) {
            return imeis[index];
        }

        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tManager == null) {
            return imeis[index];
        }

        // Without READ_PHONE_STATE nothing is queried and the cached or default value is returned
        // without being persisted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return imeis[index];
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 to 28 the slot-aware getImei is tried first; a null result falls
                // through to the older path below.
                imeis[index] = tManager.getImei(index);
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || imeis[index] == null) {
                // getDeviceId takes no slot, so only slot 0 may use it. Other slots return what is
                // cached, or the placeholder when getImei(index) gave null.
                if (index != 0) {
                    if (imeis[index] == null) {
                        imeis[index] = "000000000000000";
                    }
                    return imeis[index];
                }
                // Slot 0 falls back to getDeviceId, which below API 26 is its only source.
                imeis[index] = tManager.getDeviceId();
            }

        } catch (Exception e) {
            LogsUtil.e("getIMEI exception:" + e);
        }

        // A null result becomes the placeholder in memory only; any non-null value is written
        // under IMEI0 or IMEI1 so later calls and launches reuse it.
        if (imeis[index] == null) {
            imeis[index] = "000000000000000";
        } else {
            PrefsUtil.putString("IMEI" + index, imeis[index]);
        }

        return imeis[index];
    }

    /**
     * 获取卡的IMSI
     * 序号为0的卡表示卡槽0的卡（卡槽1）,序号为1的卡表示卡槽1的卡（卡槽2）
     *
     * @param context 上下文
     * @param index   卡的序号
     * @return index对应卡槽的IMSI
     */
    public static String getImsi(Context context, int index) {
        // Same bounds rule as getImei: 2 or more gives the empty string and a negative index
        // throws.
        if (index >= imsis.length)
            return "";

        // targetApi >= 29时，无法获取IMSI，直接返回上次保存的值
        if (Build.VERSION.SDK_INT >= 29) {
            return imsis[index];
        }

        if (!TextUtils.isEmpty(imsis[index]) && !"000000000000000".equals(imsis[index])) {
            return imsis[index];
        }

        // 非卡槽0的卡直接返回上次保存的值
        if (index != 0) {
            return imsis[index];
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return imsis[index];
        }

        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tManager == null) {
            return imsis[index];
        }

        try {
            // getSubscriberId takes no slot argument, which is why only slot 0 reaches this call.
            imsis[index] = tManager.getSubscriberId();
        } catch (Exception e) {
            LogsUtil.e("getIMSI exception:" + e);
        }

        // As in getImei, null stays an in-memory placeholder and anything else is persisted under
        // IMSI0.
        if (imsis[index] == null) {
            imsis[index] = "000000000000000";
        } else {
            PrefsUtil.putString("IMSI" + index, imsis[index]);
        }

        return imsis[index];
    }

    /**
     * 获取设备信息,采用卡0
     *
     * @param context 上下文
     * @return String
     */
    public static String getMMDeviceInfo(Context context) {
        String paramIMSI = getImsi(context, 0);
        String paramIMEI = getImei(context, 0);

        // The MAC is turned into a decimal number: "00:1A:2B:3C:4D:5E" loses its colons to
        // "001A2B3C4D5E", which parses as hex to 112394521950.
        String paramMAC = NetworkUtil2.getMacAddress().replaceAll(":", "");
        if (!TextUtils.isEmpty(paramMAC)) {
            try {
                paramMAC = Long.toString(Long.parseLong(paramMAC, 16));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // A MAC that is not valid hex, or too long for a long, leaves this field empty
                // rather than failing the whole string.
                paramMAC = "";
            }
        }

        String paramBasicMac = NetworkUtil2.getBasicMacAddress();
        String paramSerialNum = getSerialNumber();
        if (!TextUtils.isEmpty(paramSerialNum)) {
            // Hyphens are stripped from the serial and Android ID so these two fields add no extra
            // hyphens to the joined string.
            paramSerialNum = paramSerialNum.replaceAll("-", "");
        }

        String androidID = getAndroidId(context);
        if (!TextUtils.isEmpty(androidID)) {
            androidID = androidID.replaceAll("-", "");
        }
        // Fields are IMSI, IMEI, MAC, basic MAC, serial and Android ID, all for slot 0; an empty
        // field still keeps its separators, as in "a-b--d-e-f".
        String value = String.format("%s-%s-%s-%s-%s-%s", paramIMSI, paramIMEI, paramMAC, paramBasicMac, paramSerialNum, androidID);

        LogsUtil.d(TAG, "getMMDeviceInfo = " + value);
        return value;
    }


    public static String getDeviceId(Context context) {
        String value = "";

        // Returns the first non-empty of slot-0 IMSI, slot-0 IMEI and MAC; since getImsi gives the
        // fifteen-zero placeholder rather than empty when nothing is known, the later sources are
        // reached only when an empty value was cached.
        value = getImsi(context, 0);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        value = getImei(context, 0);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        value = NetworkUtil2.getMacAddress();
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        // Last resort: the Context object's hash code as a decimal string.
        return String.valueOf(context.hashCode());
    }

    public static String getUserAgent(Context context) {
        // Once built, or loaded from the UA key, the string is never rebuilt, so later screen size
        // or rotation changes do not alter it.
        if (!TextUtils.isEmpty(deviceUa))
            return deviceUa;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int width = 0;
        int height = 0;
        // Without a WindowManager the size part reads 0x0.
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
        }

        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            model = model.toUpperCase();
        } else {
            model = "UNKNOWN";
        }

        model = StringUtils2.urlEncode(model);

        // On API 28 with a 1080x2160 display and model "Pixel 3" this is "android-28-1080x2160-"
        // followed by the URL-encoded "PIXEL 3".
        String ua = "android-" + Build.VERSION.SDK_INT + "-" + width + "x" + height + "-" + model;

        PrefsUtil.putString("UA", ua);
        deviceUa = ua;
        return ua;
    }

    /**
     * 生成随机字符串
     *
     * @param seed 随机数生成器的种子，这个应由调用者给定
     */
    public static String randomString(long seed) {
        // Seeding Random makes the output depend only on the seed: the same seed always yields the
        // same 16 characters.
        Random random = new Random(seed);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 16; ++i) {
            buffer.append((char) ('a' + (random.nextLong() % 26)));
        }
        return buffer.toString();
    }

    /**
     * 获取序列号
     */
    public static String getSerialNumber() {
        if (ReflectUtil.methodSupported(Build.class.getName(), "getSerial", null)) {
            return (String) ReflectUtil.callStaticMethod(Build.class, "getSerial", null, null);
        } else {
            // 不支持getSerial时使用Build.SERIAL
            return Build.SERIAL;
        }
    }

    public static int getSubIdBySlot(SubscriptionManager subscriptionManager, int slotIndex) {
        // Reflection on the static getSubId is tried first; only when it reports -1 is the active
        // subscription list searched.
        int subId = getSubIdViaReflect(slotIndex);
        if (-1 == subId) {
            subId = getSubIdFromSubscriptionList(subscriptionManager, slotIndex);
        }
        return subId;
    }

    @TargetApi(22)
    private static int getSubIdFromSubscriptionList(SubscriptionManager subscriptionManager, int slotIndex) {
        // Needs API 22 and READ_PHONE_STATE; returns the subscription ID of the first active entry
        // whose SIM slot matches, or -1 when none matches or the list cannot be read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<SubscriptionInfo> activeSubscriptionInfoList = null;
            try {
                if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                }
            } catch (Exception e) {
            }
            if (activeSubscriptionInfoList != null) {
                for (SubscriptionInfo subscriptionInfo : activeSubscriptionInfoList) {
                    if (subscriptionInfo != null && subscriptionInfo.getSimSlotIndex() == slotIndex) {
                        return subscriptionInfo.getSubscriptionId();
                    }
                }
            }
        }
        return -1;
    }

    private static int getSubIdViaReflect(int slotIndex) {
        int subId = -1;
        try {
            // The result is cast to long[] first; if the call or that cast throws, the call is
            // repeated and cast to int[], and in both cases only the first element is used.
            long[] value = (long[]) ReflectUtil.callStaticMethod("android.telephony.SubscriptionManager", "getSubId", new Class[]{int.class}, new Object[]{slotIndex});
            if (null != value && value.length > 0) {
                subId = (int) value[0];
            }
        } catch (Exception e) {
            try {
                int[] value = (int[]) ReflectUtil.callStaticMethod("android.telephony.SubscriptionManager", "getSubId", new Class[]{int.class}, new Object[]{slotIndex});
                if (null != value && value.length > 0) {
                    subId = value[0];
                }
            } catch (Exception e2) {
            }
        }
        return subId;
    }

    public static String getTimestampedUuid(Context context) {
        String value = getUuid();
        // On success the result is -encodedUuid-millis-letters, where the 16 letters are seeded by
        // those same millis; if encoding throws, the bare UUID is returned without the leading
        // hyphen.
        try {
            String secureError = BytesEncoder.encode(value.getBytes());
            long timestamp = System.currentTimeMillis();
            String randomString = randomString(timestamp);
            value = String.format("-%s-%s-%s", secureError, timestamp, randomString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取UUID，保存在SP中。
     *
     * @return uuid
     */
    public static String getUuid() {
        // The static field was preloaded from the UUID key, so a new random UUID is made only when
        // none is stored, and it is then written back.
        if (!TextUtils.isEmpty(uuid))
            return uuid;

        uuid = UUID.randomUUID().toString();

        PrefsUtil.putString("UUID", uuid);
        return uuid;
    }

    /**
     * Placeholder used for IMEI and IMSI when nothing could be read; getDeviceUniqueId compares
     * against it to decide when to use the UUID.
     */
    public static String getDefaultImei() {
        return "000000000000000";
    }
}
