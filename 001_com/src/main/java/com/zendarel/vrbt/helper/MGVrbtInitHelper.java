package com.zendarel.vrbt.helper;

import android.app.Application;

/**
 * The video ring-back tone module's start: it keeps the application, and the listener of the host
 * app's ring pages, which the ring SDK's routes and reports need.
 */
public class MGVrbtInitHelper {
    private static Application application;
    private static Object vrbtViewListener;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setIVrbtViewListener(Object listener) {
        vrbtViewListener = listener;
    }

    public static Object getIVrbtViewListener() {
        return vrbtViewListener;
    }
}
