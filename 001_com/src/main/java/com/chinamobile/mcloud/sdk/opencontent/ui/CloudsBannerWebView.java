/*
 * A WebView that keeps horizontal swipes for itself until its content reaches an edge. A touch
 * down asks the grandparent container not to intercept. Once horizontal scrolling is clamped at a
 * boundary, that request is lifted so the outer container can take over the swipe.
 */
package com.chinamobile.mcloud.sdk.opencontent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CloudsBannerWebView extends WebView {
    public CloudsBannerWebView(Context context) {
        super(context);
    }

    public CloudsBannerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudsBannerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CloudsBannerWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public CloudsBannerWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        //横向滚动到边界时交还给外层处理
        if(clampedX){
            // Needs a parent that has its own parent; otherwise the second getParent() returns
            // null and this call throws.
            getParent().getParent().requestDisallowInterceptTouchEvent(false);
        }

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * 按下时禁止外层容器拦截触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
