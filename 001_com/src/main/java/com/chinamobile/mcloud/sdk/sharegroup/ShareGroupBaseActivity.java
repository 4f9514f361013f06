package com.chinamobile.mcloud.sdk.sharegroup;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;

/** The base of the share-group screens. */
public abstract class ShareGroupBaseActivity extends CloudSdkBaseActivity {
}
