package com.cylalix.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The channel that the app was published through, which the contact sync reports.
 */
public class NetworkUtil {

    /** The manifest's UMENG_CHANNEL meta-data, as the logs send it; "" when there is none. */
    public static String getChannelId(Context ctx) {
        try {
            Bundle meta = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            String channel = meta == null ? null : meta.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (Exception e) {
            return "";
        }
    }
}
