/*
 * Resizes an activity's content view to the window's visible height whenever a global layout pass
 * changes it, so the content shrinks when a soft keyboard covers part of the window.
 * assistActivity creates an instance whose only reference is held by the layout listener
 * registered in the constructor. Each pass calls adjustContentHeight, which measures the visible
 * frame, sets the layout params height and requests a new layout. lastVisibleHeight is the state
 * carried between passes, and it stops repeated resizes to the same height.
 */
package app.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StatusBarUtil;

public class AndroidBug5497Fixer {

    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private boolean translucentStatusBar = false;

    /**
     * Must run after setContentView, because the first child of android.R.id.content is looked up
     * once here and its layout params are cast to FrameLayout.LayoutParams.
     */
    private AndroidBug5497Fixer(Activity activity, boolean translucentStatusBar) {
        this.translucentStatusBar = translucentStatusBar;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        // With no child the listener is never registered, so the instance does nothing.
        if(contentView == null) {
            LogsUtil.d("WebFullScreenAndroidBug5497Fixer","please call assistActivity method " +
                    "after Activity onCreate method！！");
            return;
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * Activity的onCreate()方法调用后执行这个方法
     * @param translucentStatusBar 状态栏是否是透明化，平台可以根据自己是否设定状态栏透明化来设置是否resize
     */
    public static void assistActivity(Activity activity, boolean translucentStatusBar) {
        new AndroidBug5497Fixer(activity, translucentStatusBar);
    }

    /**
     * 如果键盘弹出，计算content应该的高度并重新设置
     */
    private void adjustContentHeight() {
        int visibleHeight = computeVisibleHeight();
        // lastVisibleHeight starts at 0, so the first pass with a nonzero height always resizes.
        if (visibleHeight != lastVisibleHeight) {
            int decorheight = contentView.getRootView().getHeight();
            int heightDiff = decorheight - visibleHeight;
            // Example: a root of 2000 and a visible height of 1200 give a difference of 800, which
            // is above 500, so the height becomes 2000 − 800 = 1200.
            if (heightDiff > (decorheight / 4)) {
                // 说明键盘高度已经超过整个可用高度的1/4，那么就可以简单认为键盘已经弹出
                // 计算原始高度和此时可使用高度的差，设置content显示在用户可使用的顶部范围中
                contentLayoutParams.height = decorheight - heightDiff;
            } else {
                // 当键盘高度小于1/4时候就认为键盘不存在
                contentLayoutParams.height = visibleHeight;
            }
            // The status bar height is added on top of the computed height only when the caller
            // declared a translucent status bar.
            if(translucentStatusBar) {
                contentLayoutParams.height += StatusBarUtil.getStatusBarHeight(contentView.getContext());
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * 返回当前可用视图的高度（可视区域高度）
     */
    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }
}
