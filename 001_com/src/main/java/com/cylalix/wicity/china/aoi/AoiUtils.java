package com.cylalix.wicity.china.aoi;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.cmcc.aoe.sdk.AoiSDK;

/**
 * Starts the AOE push SDK with the app's AOE id (the manifest's meta-data AOE_APPID) and
 * MyAoiCallBack, keeps the push token that it answers, and shows pushed messages as notifications.
 */
public class AoiUtils {

    private static final String PREFS = "aoi";
    private static final String TOKEN = "token";
    private static int noticeId;

    public static void start(Context context) {
        String appId = null;
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.get("AOE_APPID") != null) {
                appId = String.valueOf(meta.get("AOE_APPID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            appId = null;
        }
        AoiSDK.getInstance().init(context, appId, new MyAoiCallBack(context, true));
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(TOKEN, "");
    }

    public static void putToken(Context context, String token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(TOKEN, token).apply();
    }

    public static void showNotice(Context context, int icon, String title, String content, PendingIntent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(++noticeId, new NotificationCompat.Builder(context, "aoi")
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build());
    }
}
