/*
 * Base activity for the family screens that registers each instance on the default EventBus in
 * onCreate and unregisters it in onDestroy, so subclasses receive token failure events on the main
 * thread while they are alive, and gives handleMessage an empty default.
 */
package com.chinamobile.mcloud.sdk.family.activity;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.config.TokenFailuerEvnet;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FamilyBaseActivity extends CloudSdkBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate and is paired with the unregister in
        // onDestroy, so each instance is on the bus exactly once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenFailEvent(TokenFailuerEvnet obj) {

    }

    @Override
    protected void handleMessage(Message msg) {
    }
}
