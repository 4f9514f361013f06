/*
 * Tracks SDK activities for the whole process once init registers activity lifecycle callbacks on
 * the application. Started activities that extend CloudSdkBaseActivity are pushed onto a stack and
 * counted. When that count goes from 0 to 1 or from 1 to 0, registered AppStateWatchers get
 * onApplicationResume or onApplicationPause. Destroying an SDK activity pops it and everything
 * above it, and clearAllSdkActivity finishes the whole stack. A weak reference to the latest
 * activity of any type backs getTopActivity.
 */
package com.chinamobile.mcloud.sdk.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 处理sdk内页面栈
 **/
public class CloudSdkLifeCycleManager {
    private final String LOG_TAG = getClass().getSimpleName();
    private static CloudSdkLifeCycleManager INSTANCE;
    /**
     * Null until init runs; the lookup and pop methods treat a null stack as empty.
     */
    private Stack<Activity> mStack;
    /**
     * Held weakly, so once the activity is collected getTopActivity returns null.
     */
    private WeakReference<Activity> mTopActivity;
    private Map<String, AppStateWatcher> mAppStateWatcherMap;

    /**
     * 当前计数
     */
    private int mActivityCount = 0;

    private CloudSdkLifeCycleManager(){}

    public static CloudSdkLifeCycleManager getInstance(){
        synchronized (CloudSdkLifeCycleManager.class){
            if(INSTANCE == null){
                INSTANCE = new CloudSdkLifeCycleManager();
            }
            return INSTANCE;
        }
    }

    public interface AppStateWatcher {
        void onApplicationPause();
        void onApplicationResume();
    }


    /**
     * True while at least one SDK activity is started; non-SDK activities never change the count.
     */
    public boolean appIsForeground()
    {
        return mActivityCount > 0;
    }


    /**
     * 注册页面生命周期监听
     * @param application 需要注册的application
     */
    public void init(Application application)
    {
        // Each call replaces the stack with an empty one and registers one more set of callbacks.
        mStack = new Stack<Activity>();
        application.registerActivityLifecycleCallbacks( new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle)
            {
                // Any activity, SDK or not, becomes the top activity as soon as it is created.
                mTopActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity)
            {
                if(activity instanceof CloudSdkBaseActivity) {
                    // Skips the push when the same instance is already on the stack, so restarting
                    // a stopped activity does not add it twice.
                    if (getActivityFromStack(activity) == null) {
                        mStack.push(activity);
                    }
                    mTopActivity = new WeakReference<>(activity);
                    // Clamps a negative count before the increment, so this start always brings it
                    // to at least 1.
                    if (mActivityCount < 0)
                    {
                        mActivityCount = 0;
                    }

                    //切换到前台
                    mActivityCount ++;
                    // Only the move from 0 to 1 notifies watchers. A second SDK activity starting
                    // while one is visible takes the count from 1 to 2 and fires nothing.
                    if (mActivityCount == 1)
                    {
                        if (mAppStateWatcherMap != null && !mAppStateWatcherMap.isEmpty())
                        {
                            for (AppStateWatcher appStateWatcher : mAppStateWatcherMap.values())
                            {
                                appStateWatcher.onApplicationResume();
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity)
            {
                mTopActivity = new WeakReference<Activity>(activity);
            }


            @Override
            public void onActivityPaused(Activity activity) {

            }


            @Override
            public void onActivityStopped(Activity activity)
            {
                if(activity instanceof CloudSdkBaseActivity) {
                    // With two started SDK activities, stopping one leaves 1 and fires nothing.
                    // Stopping the other leaves 0 and fires onApplicationPause.
                    mActivityCount --;
                    if (mActivityCount < 0)
                    {
                        mActivityCount = 0;
                    }

                    //切到后台
                    if (mActivityCount == 0)
                    {
                        if (mAppStateWatcherMap != null && !mAppStateWatcherMap.isEmpty())
                        {
                            for (AppStateWatcher appStateWatcher : mAppStateWatcherMap.values())
                            {
                                appStateWatcher.onApplicationPause();
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
            {

            }

            @Override
            public void onActivityDestroyed(Activity activity)
            {
                if (activity instanceof CloudSdkBaseActivity) {
                    // Only destroy, not stop, takes an activity off the stack, so stopped SDK
                    // activities stay tracked.
                    popActivity(activity);
                }
            }
        });
    }

    public void registerAppStateWatcher(Object obj, AppStateWatcher appStateWatcher)
    {
        if (obj == null)
        {
            Logger.e(LOG_TAG, "AppStateWatcher register failed, registerAppStateWatcher() param error" + "(obj==null)");

            return;
        }

        if (null == mAppStateWatcherMap)
        {
            mAppStateWatcherMap = new HashMap<>();
        }
        // Keyed by the class name of obj, so a registration from any instance of the same class
        // replaces the earlier watcher.
        mAppStateWatcherMap.put(obj.getClass().getName(), appStateWatcher);
    }

    public void unRegisterAppStateWatcher(Object obj)
    {
        if (obj == null)
        {
            Logger.e(LOG_TAG, "AppStateWatcher unRegister failed, unRegisterAppStateWatcher() param error" + "(obj==null)");

            return;
        }

        if (mAppStateWatcherMap != null)
        {
            // Removes by class name, so it drops the watcher no matter which instance of that
            // class registered it.
            mAppStateWatcherMap.remove(obj.getClass().getName());
        }
    }

    /**
     * 在栈中查找activity
     * @param activity 要查找的activity
     * @return  栈中的activity 实例，不存在时为null
     */
    public Activity getActivityFromStack(Activity activity) {
        if (activity != null && mStack != null) {
            for (Activity activity1 : mStack) {
                // Compares by identity, so only the exact instance matches.
                if (activity1 == activity) {
                    return activity1;
                }
            }
        }
        return null;
    }

    /**
     * Finishes from the top of the stack down, popping each one after finish is called, and leaves
     * the stack empty.
     */
    public void clearAllSdkActivity() {
        if (mStack != null) {
            while (mStack.size() > 0) {
                Activity activity4BeRemoved = mStack.peek();
                activity4BeRemoved.finish();
                mStack.pop();
            }
        }
    }



    /**
     * Pops every activity above the target as well as the target, without finishing any of them.
     * Example: with A, B, C from bottom to top, popping B removes C and then B, leaving A. Does
     * nothing when the target is not on the stack.
     */
    public void popActivity(Activity activity4BeRemoved) {
        Activity activity = getActivityFromStack(activity4BeRemoved);
        if (mStack == null || activity == null) {
            return;
        }
        while (mStack.size() > 0) {
            if (mStack.peek() == activity) {
                mStack.pop();
                break;
            } else
                mStack.pop();
        }
    }

    /**
     * 获取栈顶activity
     */
    public Activity getTopActivity()
    {
        if (mTopActivity != null)
        {
            return mTopActivity.get();
        }

        return null;
    }

}
