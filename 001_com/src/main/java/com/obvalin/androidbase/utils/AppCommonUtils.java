package com.obvalin.androidbase.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * App-wide helpers of the IM screens: handing a number to the phone's own dialer.
 */
public class AppCommonUtils {

    /** Opens the phone's dialer with the number, for a call over the phone network. */
    public static void startActivityTel(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
