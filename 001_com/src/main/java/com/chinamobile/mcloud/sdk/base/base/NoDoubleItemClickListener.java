package com.chinamobile.mcloud.sdk.base.base;

import android.view.View;

/** An item click listener that lets through only item clicks more than 500 ms apart, as NoDoubleClickListener does. */
public abstract class NoDoubleItemClickListener implements RecyclerBaseAdapter.OnItemClickListener {
    private static final long TIME = 500;
    private long lastTime = 0;

    public abstract void onNoDoubleItemClick(View view, int position);

    @Override
    public synchronized void onItemClick(View view, int position) {
        long time = System.currentTimeMillis();
        long timeD = time - lastTime;
        lastTime = time;
        if (timeD > TIME) {
            onNoDoubleItemClick(view, position);
        }
    }
}
