package com.cmic.cmlife.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cmic.cmlife.App;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;

/**
 * Starts the APM agent's watch of the app: each activity's start and stop is reported to its state
 * monitor. Runs once.
 */
public class ApmInitializer {

    private static boolean started;

    public static synchronized void init() {
        if (started) {
            return;
        }
        started = true;
        App.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                NBSApplicationStateMonitor.getInstance().activityStarted(activity.getClass().getName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                NBSApplicationStateMonitor.getInstance().activityStopped(activity.getClass().getName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
