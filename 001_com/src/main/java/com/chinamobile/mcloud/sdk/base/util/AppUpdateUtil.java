package com.chinamobile.mcloud.sdk.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends the user to the app store's page of a package.
 */
public class AppUpdateUtil {

    public static void startUpdateApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e("AppUpdateUtil", "no app store for " + packageName);
        }
    }
}
