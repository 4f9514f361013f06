/*
 * Click listener that passes a click to onThrottledClick only when more than 1000 ms have passed
 * since the last click that got through.
 */
package com.cmic.cmlife.common.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 忽略距上次有效点击不足 1 秒的点击
 */
@NBSInstrumented
public abstract class ThrottledClickListener implements View.OnClickListener {
    private final int intervalMillis = 1000; // 设置点击间隔时间间隔1秒
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // The enter/exit instrumentation calls bracket every click, including the ones that are
        // dropped.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        long currentTime = System.currentTimeMillis();
        // Strictly greater: for clicks at 5000, 5800 and 6001 ms, the second (800 ms gap) is
        // dropped and the third (1001 ms) passes. The first click always passes because
        // lastClickTime starts at 0.
        if (currentTime - lastClickTime > intervalMillis) {
            lastClickTime = currentTime;
            onThrottledClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public abstract void onThrottledClick(View v);
}
