package com.obvalin.rongfly.ui.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.obvalin.androidbase.utils.ActivityMgrUtils;

/**
 * The IM screens' toasts. The forms without a context show over the screen on top; the tip forms
 * show the text at the given height from the top (above a call's controls).
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void show(String msg) {
        show(ActivityMgrUtils.getInstance().currentActivity(), msg);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(String msg, int yOffset) {
        Activity activity = ActivityMgrUtils.getInstance().currentActivity();
        if (activity != null) {
            Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
            toast.show();
        }
    }

    public static void showTip(String msg, int yOffset) {
        showToast(msg, yOffset);
    }
}
