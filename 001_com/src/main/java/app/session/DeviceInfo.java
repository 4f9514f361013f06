package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valrerex.analitics.domain.CacheEventInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.core.AppContext;

/**
 * Identity of this device for the SDKs' requests and events, and the analytics SDK's state: its
 * switches, the signed-in account and session, and the events logged before it had started.
 */
public class DeviceInfo {

    /** The analytics SDK has started (MGAnalitics.init). */
    public static volatile boolean channelReady;
    /** The analytics SDK's switches: sessions, and HTTP through the system proxy. */
    public static boolean versionReady;
    public static boolean imeiReady;
    /** Debug mode, and with it an upload at every event (realTimeUpload). */
    public static boolean debugMode;
    public static boolean realTimeUpload;
    public static String environment = "";
    public static final List<CacheEventInfo> pendingEvents = new ArrayList<CacheEventInfo>();
    /** Milliseconds by which the clock was set back (or forward), and corrections of upload times. */
    public static long lastStartTime;
    public static long timeAdjust;
    public static long timeOffset;
    public static String picIp;
    public static String lastSdkSessionInfo;
    public static String sessionId = "";
    public static String imei = "";
    public static String userId = "";
    public static String account = "";
    public static String accountName = "";
    public static String accountType = "";

    private static final String PREFS = "app_session_device";
    private static final String KEY_UDID = "udid";
    private static String udid;

    /**
     * The device's unique id: made once from ANDROID_ID (a random UUID where there is none), then
     * kept in the app's preferences, so that it stays the same across launches.
     */
    public static synchronized String getUdid(Context context) {
        if (udid != null) {
            return udid;
        }
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_UDID, null);
        if (TextUtils.isEmpty(saved)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            saved = TextUtils.isEmpty(androidId)
                    ? UUID.randomUUID().toString().replace("-", "")
                    : UUID.nameUUIDFromBytes(androidId.getBytes()).toString().replace("-", "");
            prefs.edit().putString(KEY_UDID, saved).apply();
        }
        udid = saved;
        return udid;
    }

    /**
     * The phone's IMEI where the app may read it (READ_PHONE_STATE, before Android 10), else "".
     */
    public static String getImei(Context context) {
        try {
            if (context == null || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                    || context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The account that account.AccountManager.setAccountInfo stored, and the stored IMEI. */
    public static void loadUserInfo() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        imei = getDeviceImei(context);
        try {
            JSONObject user = new JSONObject(context.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                    .getString("userInfo", "{}"));
            userId = user.optString("userId");
            accountName = user.optString("accountName");
            account = accountName;
            accountType = user.optString("accountType");
        } catch (Exception e) {
            // no account stored
        }
    }

    /** The IMEI as MGAnalitics.initWithImei stored it (encrypted), or "". */
    public static String getDeviceImei(Context context) {
        return context.getSharedPreferences("deviceConfigure", Context.MODE_PRIVATE).getString("imei", "");
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion() {
        return getVersionName(AppContext.getContext());
    }

    public static String getRawAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getAndroidId(Context context) {
        return RsaCipher.rsaEncrypt(getRawAndroidId(context));
    }

    public static String getRawSerial() {
        return Build.SERIAL;
    }

    public static String getSerial() {
        return RsaCipher.rsaEncrypt(getRawSerial());
    }

    /** The promotion and the preload channel that the app was installed under: nothing sets them. */
    public static String getPromotionCode() {
        return "";
    }

    public static String getPreloadedChannelId() {
        return "";
    }
}
