package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Identity of this device for the SDKs' requests and events.
 */
public class DeviceInfo {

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
            if (context == null || android.os.Build.VERSION.SDK_INT >= 29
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
}
