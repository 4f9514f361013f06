/*
 * Click listener that forwards a click to onNoDoubleClick only if more than 300 ms have passed
 * since the last forwarded click.
 */
package com.obvalin.rongfly.utils;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // 忽略300毫秒内的重复点击
        if (currentTime - lastClickTime > 300L) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
