/*
 * Static, stateless helpers that edit a view's RelativeLayout parameters, convert dp to pixels,
 * and measure the system navigation bar from the display's sizes.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 布局工具类：统一管理视图适配、尺寸换算、布局修改等操作
 */
public class LayoutUtils {

    public interface LayoutParamsCallback {
        void apply(RelativeLayout.LayoutParams params);
    }

    /**
     * 通用的 RelativeLayout 布局参数更新方法
     */
    public static void adjustLayoutParams(View targetView, LayoutParamsCallback callback) {
        if (targetView == null) return;
        ViewGroup.LayoutParams rawParams = targetView.getLayoutParams();
        // A view whose params are missing or are not RelativeLayout params is left untouched, and
        // the callback is not called.
        if (!(rawParams instanceof RelativeLayout.LayoutParams)) return;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rawParams;
        if (callback != null) {
            callback.apply(layoutParams);
        }
        // Setting the params back makes the view request a new layout, so the callback's edits
        // take effect.
        targetView.setLayoutParams(layoutParams);
    }

    /**
     * dp 值转换为像素值（四舍五入）
     */
    public static int dpToPx(Context context, int dpValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float result = dpValue * dm.density;
        // Rounds half away from zero: 3 dp at density 2.75 gives 8.25, then 8.75, then 8; for -3
        // dp, -8.75 truncates to -8.
        float rounding = dpValue >= 0 ? 0.5f : -0.5f;
        return (int) (result + rounding);
    }

    /**
     * 获取系统导航栏的尺寸（屏幕物理尺寸与可用区域之差）
     * @param context 上下文对象
     * @return 实际尺寸
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Point appUsableSize = new Point(); //屏幕可用区域
        Point realScreenSize = new Point();//屏幕物理尺寸
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getRealSize(realScreenSize);
            display.getSize(appUsableSize);
        }
        int realWidth = realScreenSize.x;
        int realHeight = realScreenSize.y;
        int usableWidth = appUsableSize.x;
        int usableHeight = appUsableSize.y;
        // Width is compared first, which catches a side bar: real width 2340 and usable width 2214
        // give 126. Otherwise the heights are compared. Without a WindowManager, both points stay
        // at zero and the result is 0.
        if (usableWidth < realWidth) {
            return realWidth - usableWidth;
        } else if (usableHeight < realHeight) {
            return realHeight - usableHeight;
        }
        return 0;
    }
}
