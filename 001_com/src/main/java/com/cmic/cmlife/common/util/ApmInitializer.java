package com.cmic.cmlife.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cmic.cmlife.App;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.cellinfo.CellInfoPlugin;
import com.networkbench.agent.impl.collect.cell.CellInfoManager;
import com.networkbench.agent.impl.plugin.HarvestPluginManager;
import com.networkbench.agent.impl.plugin.config.HarvestConfig;

import org.json.JSONObject;

/**
 * Starts the APM agent's watch of the app: each activity's start and stop is reported to its state
 * monitor, and the project's cell-info plug-in is registered with the agent. Runs once.
 */
public class ApmInitializer {

    private static boolean started;

    public static synchronized void init() {
        if (started) {
            return;
        }
        started = true;
        // the cell-info plug-in, run at each harvest; with no settings from the agent's server it takes every cell
        HarvestPluginManager.register(new CellInfoPlugin(new HarvestConfig(new JSONObject()), new CellInfoManager(App.getInstance())));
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
