/*
 * View-size helpers: edit a view's RelativeLayout parameters in place, convert dp to pixels, and
 * measure how far the display's real size exceeds its usable size.
 */
package com.cmic.video.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class LayoutUtils {
    public interface LayoutParamsCallback{
        void apply(RelativeLayout.LayoutParams params);
    }

    public static void applyLayoutParams(View target, LayoutParamsCallback callback){
        if(target != null){

           ViewGroup.LayoutParams params =  target.getLayoutParams();
           // A null target, or a view whose params are not RelativeLayout.LayoutParams, is left
           // unchanged. setLayoutParams still runs when the callback is null.
           if(params instanceof RelativeLayout.LayoutParams){
               RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)params;
               if(callback != null){
                   callback.apply(lp);
               }

               target.setLayoutParams(lp);
           }
        }
    }

    public static int dpToPx(Context ctx, int dp){
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding ±0.5 before the int cast rounds half away from zero. For example, 10 dp at
        // density 2.75 gives 28, and -10 dp gives -28.
        return (int) (dp * scale + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    public static int getNavigationBarHeight(Context context) {
        if (context == null) return 0;
        int heightStatusBar = 0;
        Point realSize = new Point();
        Point screenSize = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getRealSize(realSize);
            display.getSize(screenSize);
        }
        // The width gap is checked first. A real size of 1080x2340 against a usable size of
        // 1080x2210 returns 130. With no window service, both sizes stay zero and 0 is returned.
        if (screenSize.x < realSize.x) {
            heightStatusBar = realSize.x - screenSize.x;
        } else if (screenSize.y < realSize.y) {
            heightStatusBar = realSize.y - screenSize.y;
        }
        return heightStatusBar;
    }


}
