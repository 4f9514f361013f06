package com.chinamobile.mcloud.sdk.opencontent.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Offers a text to the apps that share text.
 */
public class CloudsSharedUtils {

    public static void shareText(Activity activity, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
