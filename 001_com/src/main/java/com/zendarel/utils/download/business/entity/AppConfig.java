package com.zendarel.utils.download.business.entity;

import android.content.Context;

/**
 * The download manager's configuration, made once for the application.
 */
public class AppConfig {

    private static AppConfig instance;
    private final Context context;

    private AppConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppConfig getAppConfig(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
