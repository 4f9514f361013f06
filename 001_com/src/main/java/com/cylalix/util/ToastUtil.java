/*
 * Shows short or long toasts using the application instance as Context, so callers need no
 * Activity. The int overloads take a string resource id instead of text.
 */
package com.cylalix.util;

import android.widget.Toast;

import com.cylalix.WicityApplication;

public class ToastUtil {

    public static void showShortToast(String msg) {
        Toast.makeText(WicityApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int id) {
        Toast.makeText(WicityApplication.getInstance(), id, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(WicityApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(int id) {
        Toast.makeText(WicityApplication.getInstance(), id, Toast.LENGTH_LONG).show();
    }

}
