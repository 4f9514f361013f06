package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Locale;
import java.util.UUID;

import app.session.DeviceInfo;

/**
 * Display helpers of the player SDK: sizes, times, toasts and window flags.
 */
public class MGSVViewDisplayUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A toast; isLong shows it long, and the second flag centres it. */
    public static void ToastTips(Context context, String text, boolean isLong, boolean center) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void ToastTips(Context context, String text, boolean isLong) {
        ToastTips(context, text, isLong, false);
    }

    /** A toast of text whose words may be coloured (spans). */
    public static void ToastColorWord(Context context, CharSequence text, boolean isLong, boolean center) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /** Bytes as a size, e.g. 1536 with one decimal is "1.5K"; megabytes give "M", gigabytes "G". */
    public static String getFileSize(long size, int decimals) {
        String format = "%." + Math.max(0, decimals) + "f";
        if (size >= 1024L * 1024 * 1024) {
            return String.format(Locale.US, format, size / (1024.0 * 1024 * 1024)) + "G";
        } else if (size >= 1024L * 1024) {
            return String.format(Locale.US, format, size / (1024.0 * 1024)) + "M";
        } else if (size >= 1024L) {
            return String.format(Locale.US, format, size / 1024.0) + "K";
        }
        return size + "B";
    }

    /** Milliseconds as mm:ss, or hh:mm:ss from an hour on. */
    public static String stringForTime(long timeMs) {
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** A seek distance in milliseconds, signed: "+00:10" forward, "-00:10" back. */
    public static String stringForDistance(long distanceMs) {
        return (distanceMs < 0 ? "-" : "+") + stringForTime(Math.abs(distanceMs));
    }

    public static void screenKeepOnOrNot(Window window, boolean keepOn) {
        if (window == null) {
            return;
        }
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** The status bar shown (visible) or hidden, by the window's full-screen flag. */
    public static void setStatusBarVisibility(Window window, boolean visible) {
        if (window == null) {
            return;
        }
        if (visible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Full screen (system bars hidden) or not. */
    public static void setSystemUiVisibility(Activity activity, boolean fullScreen) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (fullScreen) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static void setClipViewCornerRadius(View view, final int radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /** The device's id (see DeviceInfo.getUdid). */
    public static String getUUID(Context context) {
        return DeviceInfo.getUdid(context);
    }

    /** The play address with a "jid" parameter, a new id for each play, unless it has one. */
    public static String urlJidGenerator(String url, Context context) {
        if (TextUtils.isEmpty(url) || url.contains("jid=")) {
            return url;
        }
        String jid = UUID.randomUUID().toString().replace("-", "");
        return url + (url.contains("?") ? "&" : "?") + "jid=" + jid;
    }
}
