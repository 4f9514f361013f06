/*
 * Draws a battery gauge: a battery_bg background with one white child whose width is the charge
 * fraction of this view's width. While attached to a window, the view registers a receiver for
 * ACTION_BATTERY_CHANGED on its context, and it unregisters on detach; mAttached keeps the two
 * calls paired. That broadcast is sticky, so registering delivers the current level at once, and
 * each later change resizes the bar again.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zendarel.video.mgsv_palyer_sdk.R;

/***
 * 自定义电量播放视图
 */
public class MGSVBatteryView extends RelativeLayout {

    private View mProgressView;             //当前电量布局遮罩
    private int mCurrent;            //当前电量
    private int mTotal;            //总电量
    private BatteryBroadcastReceiver mReceiver;
    private boolean mAttached;           //是否Attached过

    public MGSVBatteryView(Context context) {
        super(context);
        initView();
    }

    public MGSVBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MGSVBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Only the constructors call this, once each; the guard clears an earlier bar so that a
        // repeat call would not add a second one.
        if (null != mProgressView) {
            this.removeAllViews();
        }
        setBackgroundResource(R.drawable.battery_bg);
        mProgressView = new View(getContext());
        mProgressView.setBackgroundResource(R.color.mgsv_FFFFFF);
        // Added with RelativeLayout's default layout params, which the receiver later changes by
        // setting only the width.
        this.addView(mProgressView);
    }

    /**
     * A non-static inner class, so onReceive can write this view's fields and resize its bar.
     */
    public class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                Bundle bundle = intent.getExtras();
                mCurrent = bundle.getInt("level");//获得当前电量
                mTotal = bundle.getInt("scale");//获得总电量
                StringBuffer sb = new StringBuffer();
                int percent = mCurrent * 100 / mTotal;
                sb.append(percent + "%");

                if (null != mProgressView) {
                    // Falls back to the mgsv_49dp dimension while the view has not been measured
                    // yet and its width is still 0.
                    int progress = getMeasuredWidth();
                    if (0 == progress) {
                        progress = (int) getResources().getDimension(R.dimen.mgsv_49dp);
                    }

                    ViewGroup.LayoutParams layoutParams = mProgressView.getLayoutParams();
                    // Multiplying before dividing keeps integer precision: level 45, scale 100 and
                    // width 200 give 45*200/100 = 90 px, whereas 45/100*200 would give 0.
                    layoutParams.width = mCurrent * progress / mTotal;

                    mProgressView.setLayoutParams(layoutParams);
                    mProgressView.requestLayout();
                }
            }
        }

    }

    /**
     * 注册广播接收者
     **/
    private void registerReceiver() {
        // mReceiver doubles as the registered flag, so a second call does nothing.
        if (null == mReceiver) {
            mReceiver = new BatteryBroadcastReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            getContext().registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 解除广播接收者
     **/
    private void unregisterReceiver() {
        if (null != mReceiver) {
            // Clearing the field lets the next attach register a fresh receiver.
            getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag matches each register with exactly one unregister, even if the attach and
        // detach callbacks repeat.
        if (!mAttached) {
            mAttached = true;
            registerReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttached) {
            unregisterReceiver();
            mAttached = false;
        }
    }
}
