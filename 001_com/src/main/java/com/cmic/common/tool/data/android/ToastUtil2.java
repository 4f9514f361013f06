/*
 * Shows toasts on the main thread from any calling thread, always built with the application
 * context. The showToast family reuses the one static toast while its view is still attached,
 * updating its text and duration, and posts through the caller's activity or main looper. The
 * showCenterToast family builds a fresh toast every time and posts through the handler made at
 * class load. Both default to centre gravity.
 */
package com.cmic.common.tool.data.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.cmic.common.activity.ActivityStateHelper;
import com.cmic.common.app.AppHolder;

public class ToastUtil2 {
    /**
     * Created when the class loads, so AppHolder must already hold the application by then.
     */
    private static Handler mainHandler = new Handler(AppHolder.getApplication().getMainLooper());
    /**
     * Reused by showToastWithGravity; it is only read and written inside runnables that run on the
     * main thread.
     */
    private static Toast toast;
    private static Toast centerToast;

    public static void showToast(Context context, final CharSequence message) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, final CharSequence message, final int duration) {
        showToastWithGravity(context, message, duration, Gravity.CENTER);
    }

    public static void showToastWithGravity(Context context, final CharSequence message, final int duration, final int gravity) {
        Runnable showToast = new Runnable() {
            @Override
            public void run() {
                // A toast whose view still has a parent is updated in place instead of a second
                // one being stacked; otherwise a new one is made from the application context, so
                // no activity is held.
                if (toast != null && toast.getView() != null && toast.getView().getParent() != null) {
                    toast.setText(message);
                    toast.setDuration(duration);
                } else {
                    toast = Toast.makeText(AppHolder.getApplication(), message, duration);
                    toast.setText(message);
                }
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        };

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // For a finished or null activity the toast is dropped instead of being posted.
            if (!ActivityStateHelper.getInstance().isFinishedOrNull(activity)) {
                activity.runOnUiThread(showToast);
            }
        } else {
            // Any other context posts to its main looper, so background threads can call this as
            // well.
            new Handler(context.getMainLooper()).post(showToast);
        }
    }

    /**
     * 显示居中Toast
     */
    public static void showCenterToast(final CharSequence message) {
        showCenterToastWithDuration(message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示自定义时长的居中toast
     */
    public static void showCenterToastWithDuration(final CharSequence message, final int duration) {
        showCenterToastWithGravity(message, duration, Gravity.CENTER);
    }

    /**
     * 显示指定位置的Toast
     */

    public static void showCenterToastWithGravity(final CharSequence message, final int duration, final int gravity) {
        Runnable showCenterToast = new Runnable() {
            @Override
            public void run() {
                // Unlike showToastWithGravity, a new toast replaces centerToast on each call, so
                // rapid calls can queue several.
                centerToast = Toast.makeText(AppHolder.getApplication(), message, duration);
                centerToast.setText(message);
                centerToast.setGravity(gravity, 0, 0);
                centerToast.show();
            }
        };
        mainHandler.post(showCenterToast);
    }
}
