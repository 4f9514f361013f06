/*
 * Keeps a process-wide LIFO list of activities that register themselves through push, so code
 * elsewhere can get the top one, finish one, finish all or exit the process. The singleton is
 * created lazily under a lock. The list is a static field created on the first push, so
 * finishActivity and finishAll need at least one push to have run. exitApp finishes everything,
 * asks ActivityManager to kill background processes of this package, then calls System.exit(0),
 * each step in its own try so a failure does not skip the next.
 */
package com.cmic.common.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

/**
 * 描述：Activity管理堆栈类，用于管理应用程序中所有打开的Activity
 */
public class ActivityStack
{

    private static ActivityStack instance = null;
    /**
     * Static, so every caller shares one list whichever instance it goes through.
     */
    private static Stack<Activity> activityStack;

    /**
     * 私有化构造
     */
    private ActivityStack()
    {
    }

    public static ActivityStack getInstance()
    {
        // The second null check inside the lock keeps two threads racing on first use from both
        // constructing an instance.
        if (instance == null)
        {
            synchronized (ActivityStack.class)
            {
                if (instance == null)
                    instance = new ActivityStack();
            }
        }
        return instance;
    }

    /**
     * * 将Activity推入栈中 *
     *
     * @param activity
     */
    public void push(Activity activity)
    {
        if (activityStack == null)
            activityStack = new Stack();
        activityStack.add(activity);
    }


    /**
     * 获取栈顶的activity，先进后出原则 *
     *
     * @return
     */
    public Activity currentActivity()
    {
        Activity activity = null;
        if (activityStack != null && !activityStack.isEmpty())
        {
            // lastElement is the most recently pushed activity; the result is null when the list
            // is empty or nothing was ever pushed.
            activity = activityStack.lastElement();
        }
        return activity;
    }

    /**
     * 结束当前的activty *
     *
     * @param currentActivity
     */
    public void finishActivity(Activity currentActivity)
    {
        if (currentActivity != null)
        {
            // remove drops only the first matching entry, and finish is called even if the
            // activity was never pushed.
            activityStack.remove(currentActivity);
            currentActivity.finish();
        }
    }

    /**
     * * 结束所有的activity
     */
    public void finishAll()
    {
        // Null entries are skipped, and the list is cleared only after every entry has been asked
        // to finish.
        for (int i = 0, size = activityStack.size(); i < size; ++i)
        {
            if (activityStack.get(i) != null)
                activityStack.get(i).finish();
        }

        activityStack.clear();
    }

    /**
     * 完全退出应用程序 *
     */
    public void exitApp()
    {
        try
        {
            finishAll();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            Context context = AppHolder.getApplication();
            // "activity" is the service name under which ActivityManager is obtained.
            ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
            if (activityManager != null)
            {
                activityManager.killBackgroundProcesses(context.getPackageName());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            System.exit(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 获取给定activity最外层的父activity
     * @return 最外层的父activity，没有父activity时为其本身
     */
    public Activity getRootActivity(Activity activity) {
        Activity currentActivity = activity;
        // Walks getParent to the outermost activity, e.g. a child inside a parent inside a
        // grandparent yields the grandparent; null input returns null.
        while (currentActivity != null && currentActivity.getParent() != null) {
            currentActivity = currentActivity.getParent();
        }
        return currentActivity;
    }

    public boolean isFinishedOrNull(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Contexts that are not activities always count as alive.
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
