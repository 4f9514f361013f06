/*
 * Resizes the single child of a full-screen activity's content frame so the soft keyboard does not
 * cover it. assistActivity creates an instance, and its constructor registers a global layout
 * listener on that child. On each layout pass the listener compares the visible window height with
 * the last height seen and, when it differs, sets the child's layout height and requests a new
 * layout. It must be called after the activity has set its content view, otherwise no child exists
 * and nothing is registered.
 */
package com.cmic.cmlife.ui.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StatusBarUtil;

/**
 * 解决全屏WebView，软键盘弹出挡住输入框的问题
 */

public class WebFullScreenAndroidBug5497Fixer {

    private boolean addStatusBarHeight = false;
    private View contentView;
    /**
     * Last visible height applied, so layout passes with an unchanged height do no work.
     */
    private int previousHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * 构造函数
     *
     * @param addStatusBarHeight 是否需要添加状态栏高度
     */
    private WebFullScreenAndroidBug5497Fixer(Activity activity, boolean addStatusBarHeight) {
        this.addStatusBarHeight=addStatusBarHeight;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        // Without a content child the constructor returns early and no listener is registered, so
        // the call has no effect.
        if(contentView==null){
            LogsUtil.d("WebFullScreenAndroidBug5497Fixer","please call assistActivity method after Activity onCreate method！！");
            return;
        }

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 解决全屏WebView页面输入框被键盘挡住的bug
     * @param activity 当前全屏Activity
     * @param addStatusBarHeight 是否含有状态栏:含有时true,不含时false
     */
    public static void assistActivity (Activity activity,boolean addStatusBarHeight) {
        // The instance is not stored; the registered layout listener keeps it alive for as long as
        // the view tree holds that listener.
        new WebFullScreenAndroidBug5497Fixer(activity,addStatusBarHeight);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeight = computeUsableHeight();
        if (usableHeight != previousHeight) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeight;
            // A drop of more than a quarter of the root height counts as the keyboard being shown.
            // For example, with a root height of 1920 and a visible height of 1000, the difference
            // of 920 exceeds 480, so the height becomes 1000. Both branches give the visible
            // height.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                contentLayoutParams.height = usableHeight;
            }
            if(addStatusBarHeight){
                // The status bar height is added when the flag is set, because the visible frame
                // below excludes the status bar area.
                contentLayoutParams.height+=StatusBarUtil.getStatusBarHeight(contentView.getContext());
            }
            contentView.requestLayout();
            previousHeight = usableHeight;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        // The visible display frame excludes the area covered by the keyboard, so its height
        // shrinks while the keyboard is open.
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

}
