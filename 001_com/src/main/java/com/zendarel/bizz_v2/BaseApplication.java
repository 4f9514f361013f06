package com.zendarel.bizz_v2;

import bootstrap.AppBootstrap;

import android.app.Application;

/**
 * 整个app的application，用以控制application的初始化
 *
 */
public abstract class BaseApplication extends Application {
    /**
     * Set in the constructor as well as in onCreate, so the field is non-null even before onCreate
     * runs.
     */
    public static BaseApplication instance;

    public abstract boolean shouldInitialize();

    public BaseApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        // When shouldInitialize() allows it, the bootstrap is created only once, and before super.onCreate().
        if (shouldInitialize() && AppBootstrap.instance == null) {
            AppBootstrap.instance = new AppBootstrap(this);
        }
        super.onCreate();
        instance = this;
    }
}
