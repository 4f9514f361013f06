package com.cmic.cmlife.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open; BaseActivity takes each one out when it is destroyed.
 */
public class ActivityCollector {

    private static final ActivityCollector INSTANCE = new ActivityCollector();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityCollector getInstance() {
        return INSTANCE;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
