/*
 * Abstract base activity: onCreate sets the content view from getLayoutId, registers the activity
 * with EventBus, then runs initView and initData in that order. onDestroy unregisters it, so the
 * registration lasts for the activity's lifetime.
 */
package com.chinamobile.mcloud.sdk.common.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.config.TokenFailuerEvnet;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base activity that inflates the subclass layout and keeps the activity registered with
 * EventBus for as long as it exists.
 */
public abstract class CloudSdkBaseActivity1 extends CloudSdkBaseActivity {
    public CloudSdkBaseActivity1() {
    }

    /**
     * Layout resource that onCreate passes to setContentView; it must be valid before initView
     * looks up any view.
     */
    public abstract int getLayoutId();

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getLayoutId());
        // Registration comes before initView and initData, so events posted during setup already
        // reach this activity.
        EventBus.getDefault().register(this);
        this.initView();
        this.initData();
    }

    protected void handleMessage(Message msg) {
    }

    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initView() {
        this.initTranslucenceProgress();
    }

    public void initData() {
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onTokenFailEvent(TokenFailuerEvnet tokenFailuerEvnet) {
    }

    public void setOnClick(View... views) {
        for(View view: views) {
            view.setOnClickListener(mNoDoubleClickListener);
        }
    }

    public void setVisibile(boolean visible, View... views) {
        for(View view : views){
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each id must exist in the current layout, since the looked-up view is used without a null
     * check.
     */
    public void setOnClick(int... ids) {
        for(int id: ids) {
            View view = this.findViewById(id);
            view.setOnClickListener(this.mNoDoubleClickListener);
        }
    }
}
