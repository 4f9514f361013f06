/*
 * Fits a ScrollView into the part of the window still visible above a bottom view, or above a
 * fixed pixel offset when no bottom view is given, and recomputes its height on every global
 * layout pass. That covers cases such as the visible display frame shrinking. Construction
 * registers the layout listener and paints the parent FrameLayout white. The ON_DESTROY callback
 * removes the listener again. lastHeight makes repeated layout passes with an unchanged result do
 * nothing.
 */
package com.cmic.cmlife.common.lifecycle;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StatusBarUtil;
import com.cylalix.wicity.china.R;

public class EditTextInputHelperLifeCycle implements LifecycleObserver {

    private static final String TAG = "EditTextInputHelperLifeCycle";

    private ScrollView scrollView;
    private View targetView;
    private Context context;
    private int offset;
    /**
     * Last height written to the layout params; because it starts at 0, a first computed height of
     * 0 is never applied.
     */
    private int lastHeight = 0;

    public EditTextInputHelperLifeCycle(Context context, ScrollView scrollView, View targetView) {
        this(context, scrollView, targetView, 0);
    }

    public EditTextInputHelperLifeCycle(Context context, ScrollView scrollView, View targetView, int offset) {
        this.context = context;
        this.scrollView = scrollView;
        this.targetView = targetView;
        this.offset = offset;
        initScrollView();
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when initScrollView registers it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            adjustScrollHeight();
        }
    };

    private void initScrollView() {
        if (scrollView == null) {
            LogsUtil.d(TAG, "mScrollView can not be null.....");
            return;
        }

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Requires the ScrollView's parent to be a FrameLayout; adjustScrollHeight relies on the
        // same thing when it casts the layout params to FrameLayout.LayoutParams.
        FrameLayout frameLayout= (FrameLayout) scrollView.getParent();
        frameLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    private void adjustScrollHeight() {

        int height = computeAvailableHeight();
        // requestLayout below triggers another global layout pass, and this equality check turns
        // that pass into a no-op.
        if (scrollView != null && height != lastHeight) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = height;
            scrollView.requestLayout();
            lastHeight = height;
        }
    }

    private int computeAvailableHeight() {

        if (scrollView == null) {
            return 0;
        }

        Rect r = new Rect();
        scrollView.getWindowVisibleDisplayFrame(r);

        int bottomHeight = offset;
        if (targetView != null) {
            // A non-null targetView replaces the offset entirely, so offset only matters when
            // targetView is null. Example: frame top 72, bottom 1200, target height 128 gives 1000
            // before the status bar adjustment.
            bottomHeight = targetView.getHeight();
        }

        int height = r.bottom - r.top - bottomHeight;

        // 非 BaseTitleBarActivity 时加上状态栏高度
        if (!(context instanceof BaseTitleBarActivity)) {
            height += StatusBarUtil.getStatusBarHeight(context);
        }

        return height;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        LogsUtil.d(TAG, "onActivityResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        LogsUtil.d(TAG, "onActivityDestroy");
        if (layoutListener != null && scrollView != null) {
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
