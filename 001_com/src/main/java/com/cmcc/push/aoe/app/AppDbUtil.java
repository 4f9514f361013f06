package com.cmcc.push.aoe.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cmcc.push.aoe.common.Constants2;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * What the AOE service and its receivers ask of the system: processes, the AOE services installed
 * and running, the apps that use AOE push (those whose manifest names an AOE_APPID), and the
 * device's ids.
 */
public class AppDbUtil {
    /** The action every app's AOEService answers to; its meta-data service_version orders them. */
    public static final String SERVICE_ACTION = "com.cmcc.push.aoe.AOEService";
    public static final String META_APP_ID = "AOE_APPID";
    private static Context appContext;

    public static void initAppDb(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null || packageName == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(packageName) || info.processName.startsWith(packageName + ":")) {
                return true;
            }
        }
        return false;
    }

    /** The running service of that class, in whatever package, with its meta-data; null if none. */
    public static ResolveInfo getServiceInfo(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return null;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            if (className.equals(service.service.getClassName())) {
                return resolve(context, new Intent().setComponent(service.service));
            }
        }
        return null;
    }

    /** The installed AOEService with the highest service_version. */
    public static ResolveInfo getLatestService(Context context) {
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent(SERVICE_ACTION), PackageManager.GET_META_DATA);
        ResolveInfo latest = null;
        for (ResolveInfo info : services) {
            if (latest == null || version(info) > version(latest)) {
                latest = info;
            }
        }
        return latest;
    }

    private static float version(ResolveInfo info) {
        return info.serviceInfo.metaData == null ? 0f : info.serviceInfo.metaData.getFloat("service_version");
    }

    private static ResolveInfo resolve(Context context, Intent intent) {
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        return found == null || found.isEmpty() ? null : found.get(0);
    }

    /** AOE app id to package name, for every installed app that names an AOE_APPID. */
    public static HashMap getInstalledApps(Context context) {
        HashMap<String, String> apps = new HashMap<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (info.metaData != null && info.metaData.get(META_APP_ID) != null) {
                apps.put(String.valueOf(info.metaData.get(META_APP_ID)), info.packageName);
            }
        }
        return apps;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Reads the SIM's IMSI again into Constants2.deviceImsi; null when it cannot be read. */
    public static String getImsi() {
        String imsi = null;
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            imsi = null;
        }
        Constants2.deviceImsi = imsi;
        return imsi;
    }

    /** The device's AOE id: the one kept in the system settings, else a new random one. */
    public static String getLid(Context context) {
        String lid = Settings.System.getString(context.getContentResolver(), "AOE_Device_Lid_WICITY");
        if (lid == null || lid.length() == 0) {
            lid = UUID.randomUUID().toString().replace("-", "");
        }
        return lid;
    }
}
