package com.cmic.cmlife.common.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activities that are open, and the countdowns their views run: BaseActivity takes each
 * activity out when it is destroyed, and that cancels the countdowns of its views.
 */
public class ActivityCollector {

    private static final ActivityCollector INSTANCE = new ActivityCollector();
    private static final Map<View, CountDownTimer> TIMERS = new LinkedHashMap<>();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityCollector getInstance() {
        return INSTANCE;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        synchronized (TIMERS) {
            Iterator<Map.Entry<View, CountDownTimer>> it = TIMERS.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<View, CountDownTimer> entry = it.next();
                if (entry.getKey().getContext() == activity) {
                    entry.getValue().cancel();
                    it.remove();
                }
            }
        }
    }

    /** Keeps the countdown that owner runs, so that it stops with owner's activity. */
    public static void registerTimer(View owner, CountDownTimer timer) {
        synchronized (TIMERS) {
            CountDownTimer old = TIMERS.put(owner, timer);
            if (old != null && old != timer) {
                old.cancel();
            }
        }
    }

    /** Forgets owner's countdown (the one bound under tag). */
    public static void unregisterTimer(View owner, String tag) {
        synchronized (TIMERS) {
            TIMERS.remove(owner);
        }
    }
}
