/*
 * Static helpers that answer screen and app-state questions through Android system services: the
 * screen and view rectangles in screen pixels, whether any activity can open an http link, whether
 * this app's process is in the foreground, and whether a view counts as visible. The two-argument
 * isInScreen builds on getScreenRect and getViewRect, while the other methods stand alone, and no
 * state is kept between calls.
 */
package com.zendarel.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

public class AppState {
    
    public static Rect getScreenRect(Context context) {
        // getWidth and getHeight on the default display give the size the window manager reports,
        // so the rect always starts at 0,0.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        return new Rect(0,0,screenWidth,screenHeight);
    }
    
    public static Rect getViewRect(View view) {
        int [] result = new int[2];
        // getLocationOnScreen fills result with the view's left and top, and the rect adds its
        // size; for example, a 50x40 view at (100,200) gives (100,200,150,240).
        view.getLocationOnScreen(result);
        return new Rect(result[0], result[1], result[0]+view.getWidth(), result[1]+view.getHeight());
    }
    
    public static boolean hasBrowser(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // A bare http URI with the BROWSABLE category matches activities that open web links, and
        // a null or empty result list means no browser.
        intent.setData(Uri.parse("http://"));
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        
        return (infos == null ? 0 : infos.size()) > 0;
    }
    
    /**
     * 判断App是否在后台
     */
    public static boolean isAppBackground(Context context) {
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // With no process list the app is treated as being in the background.
        if (appProcesses == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the first process whose name equals the package name decides the result, and
            // any importance other than FOREGROUND counts as background; if no process matches,
            // the method also returns true.
            if (appProcess.processName.equals(packageName)) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return true;
    }
    
    public static boolean isInScreen(View view)
    {
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, and that false
        // is returned unchanged.
        boolean ret = view.getGlobalVisibleRect(rect);

        if(ret)
        {
            float r0 = view.getWidth() * 0.3f;
            float r1 = view.getHeight() * 0.3f;
            // A visible part narrower or shorter than 30% of the view counts as off screen; for
            // example, a 200x100 view needs at least 60 px of width and 30 px of height showing.
            if(rect.width() < r0 || rect.height() < r1)
            {
                return false;
            }
        }
        return ret;
    }
    
    
    /**
     * 判断控件是否对用户可见
     */
    public static boolean isInScreen(Context context, View view) {
        Rect screenRect = getScreenRect(context);
        Rect viewRect = getViewRect(view);
        // 屏幕上下各缩进控件高度的30%
        int deltaY = (int)((viewRect.bottom - viewRect.top)*0.3);
        Rect dealedScreenRect = new Rect(screenRect.left, screenRect.top+deltaY, screenRect.right, screenRect.bottom-deltaY);
        Log.i("NativeData",viewRect+"---"+dealedScreenRect);
        boolean rectInter = Rect.intersects(dealedScreenRect, viewRect);
        boolean screenlate = dealedScreenRect.contains(viewRect);
        // The result is true when the view overlaps the cut screen band or lies inside it.
        if (rectInter || screenlate) {
            return true;
        }
        return false;
    }
}
