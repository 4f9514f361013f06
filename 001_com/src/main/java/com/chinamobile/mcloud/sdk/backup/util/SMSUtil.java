package com.chinamobile.mcloud.sdk.backup.util;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Telephony;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;

/**
 * The phone's messages as the SMS backup reads and writes them (Android's SMS provider), and the
 * default SMS app, which alone may write them: this app asks to become it for a restore and gives
 * it back to the app that had it afterwards.
 */
public class SMSUtil {
    private static final String KEY_PREVIOUS_DEFAULT = "sms_previous_default_package";

    private static Context context() {
        return CloudSdkApplication.getInstance().getGlobalContext();
    }

    /** The Redmi Note 4X, whose own permission switch for writing contacts the contact backup asks for. */
    public static boolean isRedmiNote4X() {
        return "Redmi Note 4X".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isDefaultSmsPackage() {
        return context().getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context()));
    }

    public static boolean isNotDefaultSmsPackage() {
        return !isDefaultSmsPackage();
    }

    /**
     * Asks the user to make this app the default SMS app (toSelf), remembering the one that is,
     * or to give the default back to the app that had it; the answer comes as the activity's result.
     */
    public static void jumpSelectDefaultSmsPackage(Activity activity, int requestCode, boolean toSelf) {
        String target;
        if (toSelf) {
            String previous = Telephony.Sms.getDefaultSmsPackage(activity);
            if (previous != null && !previous.equals(activity.getPackageName())) {
                SharePreferencesUtil.putString(KEY_PREVIOUS_DEFAULT, previous);
            }
            target = activity.getPackageName();
        } else {
            target = SharePreferencesUtil.getString(KEY_PREVIOUS_DEFAULT, "");
        }
        Intent intent;
        if (toSelf && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = activity.getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_SMS);
        } else {
            intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, target);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
