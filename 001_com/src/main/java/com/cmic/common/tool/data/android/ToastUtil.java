/*
 * Shows toasts on the main thread from any calling thread. Two static toasts are kept: toast is
 * rebuilt on every call of the plain path, while customToast is reused and updated in place while
 * its view is still attached, so repeated calls change the visible text instead of queuing new
 * toasts. Both paths hand a Runnable to a main-thread Handler or the activity's UI thread rather
 * than calling Toast directly.
 */
package com.cmic.common.tool.data.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.cmic.common.app.ActivityStack;
import com.cmic.common.app.AppHolder;

/**
 * 提示工具类
 */
public class ToastUtil {

    // 全局唯一Toast实例
    private static Toast toast;

    // 可修改Toast时长的实例（用于Activity时）
    private static Toast customToast;

    /**
     * Built from the application's main looper when the class is first loaded, so AppHolder must
     * already hold the Application by then.
     */
    private static Handler mainHandler = new Handler(AppHolder.getApplication().getMainLooper());

    /**
     * 显示Toast
     *
     * @param text 要显示的文本
     */
    public static void showShortToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     *
     * @param text     要显示的文本
     * @param duration 时长
     */
    public static void showToast(final CharSequence text, final int duration) {
        showToastWithGravity(text, duration, Gravity.CENTER);
    }

    /**
     * 有位置的显示Toast
     *
     * @param text
     * @param duration
     * @param gravity
     */
    public static void showToastWithGravity(final CharSequence text, final int duration, final int gravity) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A new Toast on each call; the previous one is only dropped from the field, not
                // cancelled, so rapid calls queue one after another.
                toast = Toast.makeText(AppHolder.getApplication(), text, duration);
                toast.setText(text);
                // Offsets 0, 0 place the toast exactly at the gravity anchor, which is the center
                // when reached through showToast.
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        };
        mainHandler.post(runnable);

    }

    /**
     * Activity中显示Toast
     *
     * @param activity 要显示Toast的Activity
     * @param text     要显示的文本
     */
    public static void showActivityToast(Context activity, CharSequence text) {
        showActivityToastWithDuration(activity, text, Toast.LENGTH_SHORT);
    }

    /**
     * Activity中显示Toast
     *
     * @param activity 要显示Toast的Activity
     * @param text     要显示的文本
     * @param duration 时长
     */
    public static void showActivityToastWithDuration(Context activity, CharSequence text, int duration) {
        showUpdatableToast(activity, text, duration, Gravity.CENTER);
    }


    /**
     * 显示可更新内容的Toast，已显示时直接更新文本和时长
     *
     * @param activity
     * @param text
     * @param duration
     * @param gravity
     */
    public static void showUpdatableToast(final Context activity, final CharSequence text, final int duration, final int gravity) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A null toast, a null view or a view with no parent means no toast from this
                // field is on screen, so a new one is made; otherwise the visible one gets the new
                // text and duration.
                if(null == customToast || null == customToast.getView() || null == customToast.getView().getParent()){
                    customToast = Toast.makeText(AppHolder.getApplication(), text, duration);
                    customToast.setText(text);
                }else{
                    customToast.setText(text);
                    customToast.setDuration(duration);
                }

                customToast.setGravity(gravity, 0, 0);
                customToast.show();
            }
        };

        if (activity instanceof Activity) {
            Activity tempActivity = (Activity) activity;
            // No toast is shown for an activity that ActivityStack reports as finished or null.
            // runOnUiThread runs the Runnable at once when already on the UI thread.
            if (!ActivityStack.getInstance().isFinishedOrNull(tempActivity)) {
                tempActivity.runOnUiThread(runnable);
            }
        } else {
            // Other contexts post through a new Handler on their main looper; a null context
            // throws here.
            new Handler(activity.getMainLooper()).post(runnable);
        }
    }

}
