/*
 * A vertical scroll view that reports every scroll offset to a listener and also fires one-shot
 * top and bottom callbacks. The view is at the top when scrollY is 0, and at the bottom when the
 * first child's measured height equals scrollY plus the view's height. Each edge sets a flag that
 * blocks repeat callbacks and posts a message 200 ms later that clears it. After that delay, the
 * next scroll event at the same edge fires the callback again. Edge detection runs only while a
 * listener is set.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.cmic.common.tool.data.android.LogsUtil;

public class PowerfulScrollView extends ScrollView {

    /**
     * 是否滑动到过顶部
     */
    private boolean reachedTop = false;

    /**
     * 是否滑动到了最底部
     */
    private boolean reachedBottom = false;

    /**
     * scroll view 的滑动监听
     */
    private ScrollChangeListener listener;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. Message 1
     * clears reachedTop and message 2 clears reachedBottom, matching the delayed messages posted
     * in onScrollChanged.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    reachedTop = false;
                    break;
                case 2:
                    reachedBottom = false;
                    break;
                default:
                    break;
            }
        }
    };

    public PowerfulScrollView(Context context) {
        super(context);
    }

    public PowerfulScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PowerfulScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Drops any pending flag resets once the view leaves the window and clears the flags directly.
            handler.removeCallbacksAndMessages(null);
        }
        reachedTop = false;
        reachedBottom = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The edge checks are inside this block, so with no listener the flags never change and no
        // messages are posted.
        if (listener != null) {
            listener.onScrolled(this, t);
            // 滑动到顶部
            if (getScrollY() == 0) {
                if (!reachedTop) {
                    reachedTop = true;
                    // Example: scrollY reaches 0 at time T and onScrollToTop fires once; further
                    // events at 0 before T+200 ms are ignored; the first event at 0 after that
                    // fires it again.
                    handler.sendEmptyMessageDelayed(1, 200);
                    LogsUtil.d("PowerfulScrollView", "scroll to top");
                    listener.onScrollToTop();
                }
            }
            // 滑动到底部
            else {
                View child = getChildAt(0);
                // The match is exact. Example: with a child measured at 2000 px and a view 800 px
                // high, the callback fires only when scrollY is exactly 1200.
                if (child != null && child.getMeasuredHeight() == getScrollY() + getHeight()) {
                    if (!reachedBottom) {
                        reachedBottom = true;
                        handler.sendEmptyMessageDelayed(2, 200);
                        LogsUtil.d("PowerfulScrollView", "scroll to bottom");
                        listener.onScrollToBottom();
                    }
                }
            }
        }
    }

    /**
     * 设置 scroll view 的滚动监听
     *
     * @param listener 监听
     */
    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        // Replaces any earlier listener; passing null stops the offset callbacks and also edge
        // detection.
        this.listener = listener;
    }

    /**
     * scroll view 的滚动监听接口
     */
    public interface ScrollChangeListener {

        /**
         * 滑动
         *
         * @param scrollY 当前 y 偏移
         */
        void onScrolled(ScrollView scrollView, int scrollY);

        /**
         * 滑动到顶端
         */
        void onScrollToTop();

        /**
         * 滑动到底部
         */
        void onScrollToBottom();
    }
}
