package com.cmic.common.tool.data.java;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Resource URIs, e.g. android.resource://com.example/2131230800 for a drawable id.
 */
public class ResourceUtil {

    public static String getDrawableUri(Context context, int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }
}
