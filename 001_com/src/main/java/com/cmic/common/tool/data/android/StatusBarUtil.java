/*
 * Makes the status bar transparent and paints it by adding a colored View of status-bar height
 * into the activity's content frame, optionally pushing a given content view down by that height
 * so it does not sit under the bar. Also reads status and navigation bar heights from framework
 * dimen resources, and switches status bar icons between dark and light through vendor reflection
 * (Flyme flags, MIUI extra flags) or the standard light-status-bar flag. setStatusBarColor2 runs
 * transparency first, then the background view, then the margin shift. The generated view ID lets
 * later calls find and reuse the bar view instead of adding another.
 */
package com.cmic.common.tool.data.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

import com.cmic.common.tool.data.java.SystemPropertiesUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class StatusBarUtil {

    private static final int placeholderId = View.generateViewId();
    /**
     * Generated once per process; View.generateViewId gives values that do not clash with IDs from
     * XML resources. setStatusBarBackground looks up this ID to recolor an existing bar view.
     */
    private static final int statusBarId = View.generateViewId();

    /**
     * 设置状态栏颜色。
     *
     * @param activity    目标activity
     * @param alphaValue  透明度
     * @param red         红色分量
     * @param green       绿色分量
     * @param blue        蓝色分量
     * @param contentView 容器视图
     */
    public static void setStatusBarColor2(Activity activity, @IntRange(from = 0, to = 0xFF) int alphaValue, @IntRange(from = 0, to = 0xFF) int red, @IntRange(from = 0, to = 0xFF) int green, @IntRange(from = 0, to = 0xFF) int blue, View contentView) {
        // 4.4以下不支持，直接返回。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        // Lets the window draw behind the status bar, so the colored view added next shows where
        // the bar is.
        setTransparentStatusBar(activity); // 设置透明状态栏
        setStatusBarBackground(activity, alphaValue, red, green, blue); // 为StatusBar设置背景色

        if (contentView != null) {
            // Tag key -123 marks a view already shifted; without it every call would add another
            // bar height to the top margin, e.g. two calls on a 0 margin with a 72px bar would
            // leave 144.
            Object isSet = contentView.getTag(-123); // 目标视图已经被设定过值
            if (isSet != null && (boolean) isSet) {
                return;
            }

            // The content view's layout params must be MarginLayoutParams; any other type makes
            // this cast throw ClassCastException to the caller.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin + getStatusBarHeight(activity),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin);

            contentView.setTag(-123, true); // 标识目标视图已经被设定过
        }
    }


    /**
     * 为StatusBar设置背景色，采用状态栏透明效果。
     *
     * @param activity       activity
     * @param statusBarAlpha 透明度
     * @param red            红色分量
     * @param green          绿色分量
     * @param blue           蓝色分量
     */
    private static void setStatusBarBackground(Activity activity, @IntRange(from = 0, to = 0xFF) int statusBarAlpha, @IntRange(from = 0, to = 0xFF) int red, @IntRange(from = 0, to = 0xFF) int green, @IntRange(from = 0, to = 0xFF) int blue) {
        // 获取当前Activity的根布局视图。
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // findViewById searches the whole content subtree, so the bar view from an earlier call is
        // found and recolored rather than duplicated.
        View statusBarView = contentView.findViewById(statusBarId); // 获取状态栏View
        if (statusBarView != null) { // 已经设置过
            // A view hidden with GONE elsewhere is shown again before being recolored.
            if (statusBarView.getVisibility() == View.GONE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
            // Color.argb packs the parts as alpha<<24 | red<<16 | green<<8 | blue, e.g. (128, 255,
            // 0, 0) gives 0x80FF0000, a half-transparent red.
            statusBarView.setBackgroundColor(Color.argb(statusBarAlpha, red, green, blue));

        } else { // 没有设置过
            // Added as the last child of the content frame, so it draws above earlier children
            // along the top edge.
            contentView.addView(createStatusBarViewArgb(activity, statusBarAlpha, red, green, blue));
        }
    }

    /**
     * 设置状态栏透明。
     *
     * @param activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lays content out behind the status bar and LAYOUT_STABLE keeps
            // insets steady when system bars change. setSystemUiVisibility replaces the whole flag
            // set, so flags set before, such as LIGHT_STATUS_BAR, are cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 半透明设置
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 创建透明带颜色的view进行填充状态栏。
     *
     * @param activity       activity
     * @param statusBarAlpha 透明度
     * @param red            红色分量
     * @param green          绿色分量
     * @param blue           蓝色分量
     * @return
     */
    private static View createStatusBarViewArgb(Activity activity, @IntRange(from = 0, to = 0xFF) int statusBarAlpha, @IntRange(from = 0, to = 0xFF) int red, @IntRange(from = 0, to = 0xFF) int green, @IntRange(from = 0, to = 0xFF) int blue) {
        return createStatusBarView(activity, Color.argb(statusBarAlpha, red, green, blue));
    }

    /**
     * 创建view来填充StatusBar
     *
     * @param activity
     * @param color
     * @return
     */
    private static View createStatusBarView(Activity activity, @ColorInt int color) {
        // 绘制一个和状态栏一样高的矩形。
        View statusBarView = new View(activity);
        // Full width and exactly the status bar height; if the height lookup returns 0 the view
        // takes no space.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(activity)
                );
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        // This ID is what lets setStatusBarBackground find the view again on the next call.
        statusBarView.setId(statusBarId);
        return statusBarView;
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        if (context != null) {
            Resources resources = context.getResources();
            // Looks up the framework dimen by name at runtime; getIdentifier returns 0 when no
            // such resource exists, which leaves the height at 0.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                try {
                    // getDimensionPixelSize converts to whole pixels for the current density, e.g.
                    // 24dp at density 3.0 gives 72.
                    statusBarHeight = resources.getDimensionPixelSize(resourceId);
                } catch (Exception e) {
                    Log.d("StatusBarUtil", "获取状态栏高度异常");
                    e.printStackTrace();
                }

            }
        }
        return statusBarHeight;
    }

    /**
     * android 获得导航栏高度的方法
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (context != null) {
            Resources resources = context.getResources();
            // Same lookup as getStatusBarHeight but for navigation_bar_height; a missing resource
            // or a failed read gives 0.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                try {
                    result = resources.getDimensionPixelSize(resourceId);
                } catch (Exception e) {
                    Log.d("StatusBarUtil", "获取导航栏高度异常");
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 设置Flyme的状态栏图标颜色
     *
     * @param dark     是否把状态栏文字及图标颜色设置为深色。
     * @param activity
     */
    private static void setMeizuStatusBarDarkIcon(boolean dark, Activity activity) {
        // The flag mask is read from one field and OR-ed into or masked out of meizuFlags, so
        // other bits in that field stay as they were.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Class<?> instance = Class.forName("android.view.WindowManager$LayoutParams");
            int value = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(lp);
            Field field = instance.getDeclaredField("meizuFlags");
            // setAccessible lets the reflective read and write go through even if the field is not
            // public.
            field.setAccessible(true);
            int originalValue = field.getInt(lp);
            if (dark) {
                originalValue |= value;
            } else {
                originalValue &= ~value;
            }
            field.set(lp, originalValue);
        } catch (Exception e) {
            // When the class or fields are absent the exception is printed and the window
            // attributes are left unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 设置miui状态栏字体颜色方法
     *
     * @param dark
     * @param activity
     */
    private static void setMiuiStatusBarDarkIcon(boolean dark, Activity activity) {
        Class clazz = activity.getWindow().getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field extraFlagField = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = extraFlagField.getInt(layoutParams);
            // Both branches pass the same flag as the second argument; the first argument is the
            // flag itself to turn dark icons on and 0 to turn them off.
            Method extraFlagMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                //状态栏亮色且黑色字体
                extraFlagMethod.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
            } else {
                //清除黑色字体
                extraFlagMethod.invoke(activity.getWindow(), 0, darkModeFlag);
            }
        } catch (Exception e) {
            // Missing MIUI classes or methods end here; the window is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * 是否为miui设备
     *
     * @return
     */
    public static boolean isMiui() {
        Properties prop = SystemPropertiesUtil.getProperties();
        // Reports MIUI when any one of the three property keys is present; getProperty with a null
        // default returns null for an absent key.
        return prop.getProperty("ro.miui.ui.version.code", null) != null
                || prop.getProperty("ro.miui.ui.version.name", null) != null
                || prop.getProperty("ro.miui.internal.storage", null) != null;
    }

    /**
     * 是否为flyme设备
     *
     * @return
     */
    public static boolean hasSmartBar() {
        try {
            // 反射调用Build.hasSmartBar()
            Method method = Build.class.getMethod("hasSmartBar");
            // getMethod throws NoSuchMethodException rather than returning null, so the result is
            // true exactly when Build declares a public hasSmartBar method; that method is never
            // invoked.
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Takes exactly one path: the Flyme check first, then MIUI, then the standard flags, so a
     * device passing both vendor checks only gets the Flyme path.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isDarkIcon) {
        if (hasSmartBar()) {
            setMeizuStatusBarDarkIcon(isDarkIcon, activity);
        } else if (isMiui()) {
            setMiuiStatusBarDarkIcon(isDarkIcon, activity);
        } else {
            if(isDarkIcon){
                // Below API 23 a dark-icon request does nothing on this path, since
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is not available there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //6.0
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }else{
                // Light icons come from leaving LIGHT_STATUS_BAR out: the call replaces all flags
                // with the same layout pair that setTransparentStatusBar uses.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }
}
