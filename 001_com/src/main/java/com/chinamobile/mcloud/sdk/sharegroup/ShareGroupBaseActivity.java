package com.chinamobile.mcloud.sdk.sharegroup;

import android.os.Message;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;

/** The base of the share-group screens. */
public abstract class ShareGroupBaseActivity extends CloudSdkBaseActivity {

    /** The screens hand on to this their messages that they don't handle themselves: none are left. */
    @Override
    protected void handleMessage(Message msg) {
    }
}
