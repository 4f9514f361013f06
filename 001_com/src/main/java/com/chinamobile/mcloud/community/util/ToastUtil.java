/*
 * Shows toasts through one static Toast with the application's global context, cancelling any
 * previous toast so a new message replaces it at once.
 */
package com.chinamobile.mcloud.community.util;

import android.widget.Toast;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;

/**
 * @description Toast工具类
 */

public class ToastUtil {
    private static Toast toast;

    public static void showLong(CharSequence s) {
        if (toast == null) {
            toast = Toast.makeText(CloudSdkApplication.getInstance().getGlobalContext(), s, Toast.LENGTH_LONG);
        } else {
            toast.cancel();
            toast = Toast.makeText(CloudSdkApplication.getInstance().getGlobalContext(), s, Toast.LENGTH_LONG);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void showShort(CharSequence s) {
        if (toast == null) {
            toast = Toast.makeText(CloudSdkApplication.getInstance().getGlobalContext(), s, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            // The toast is made with LENGTH_LONG, but setDuration on the next line makes it short.
            toast = Toast.makeText(CloudSdkApplication.getInstance().getGlobalContext(), s, Toast.LENGTH_LONG);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
