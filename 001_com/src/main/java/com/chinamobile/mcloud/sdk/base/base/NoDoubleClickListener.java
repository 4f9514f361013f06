/*
 * Filters rapid repeat clicks: onClick wraps the dispatch in instrumentation hooks and passes the
 * current time to click, which calls onNoDoubleClick only when more than 500 ms have passed since
 * the previous click.
 */
package com.chinamobile.mcloud.sdk.base.base;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class NoDoubleClickListener implements View.OnClickListener {

    /**
     * 两次点击按钮之间的点击间隔不能少于500毫秒
     */
    private static final long TIME = 500;

    /**
     * 记录最近一次点击的时间
     */
    private long lastTime = 0;

    /**
     * 点击事件
     */
    public abstract void onNoDoubleClick(View view);

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        click(view, System.currentTimeMillis());
        NBSActionInstrumentation.onClickEventExit();
    }

    private synchronized void click(View view, long time) {
        long timeD = time - lastTime;
        if (timeD > TIME) {
            this.lastTime = time;
            onNoDoubleClick(view);
        } else {
            // Rejected clicks also reset the clock, so a run of taps kept under 500 ms apart fires
            // only the first one.
            this.lastTime = time;
        }
    }
}
