package com.chinamobile.mcloud.sdk.base.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Keeps the application context whose resources the SDK's code reads (see ResourcesUtil).
 */
public class CloudSdkResourcesUtil {
    private static final CloudSdkResourcesUtil INSTANCE = new CloudSdkResourcesUtil();
    private Context mContext;

    public static CloudSdkResourcesUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }
}
