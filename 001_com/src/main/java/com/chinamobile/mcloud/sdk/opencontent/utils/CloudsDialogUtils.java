package com.chinamobile.mcloud.sdk.opencontent.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Dismisses the discovery pages' dialogs, unless their screen is already gone.
 */
public class CloudsDialogUtils {

    public static void dismissDialog(Context context, Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        dialog.dismiss();
    }
}
