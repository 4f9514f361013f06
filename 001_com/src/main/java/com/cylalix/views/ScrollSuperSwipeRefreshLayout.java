/*
 * Swipe-refresh layout that decides whether its child is scrolled to the top in its own way when
 * the target is an X5 WebView. In that case it reads the scroll offset of the WebView's inner
 * view, stores the answer in isTop and logs it. Any other target, or no target, falls back to the
 * base class check. The target must be supplied through setmTargetView, and isTop() returns the
 * last stored answer or a value set by hand.
 */
package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.cylalix.util.LogUtil;

public class ScrollSuperSwipeRefreshLayout extends SuperSwipeRefreshLayout {

    public ScrollSuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public ScrollSuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getmTargetView() {
        return mTargetView;
    }

    public void setmTargetView(View mTargetView) {
        this.mTargetView = mTargetView;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Stays null until setmTargetView is called. A null target fails the instanceof test, so the
     * base behaviour applies.
     */
    private View mTargetView;
    private int direction;
    private boolean isTop;

    @Override
    public boolean isChildScrollToTop() {
        // An X5 WebView is at the top when its inner view has not scrolled down
        if (mTargetView instanceof WebView) {
            // An offset of 0 or less counts as top: 0 gives true and 120 gives false. The result
            // is kept in isTop, so isTop() reports this latest check until the next one.
            isTop= ((WebView)mTargetView).getView().getScrollY()<=0;
            LogUtil.log("X5AppWapActivity","isTop Y:"+((WebView)mTargetView).getView().getScrollY());
            LogUtil.log("X5AppWapActivity","isTop:"+isTop);
            return isTop;
        }
        else{
         return super.isChildScrollToTop();
        }
    }

}
