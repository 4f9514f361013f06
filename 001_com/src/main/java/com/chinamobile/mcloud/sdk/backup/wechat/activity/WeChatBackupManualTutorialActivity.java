package com.chinamobile.mcloud.sdk.backup.wechat.activity;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;

/**
 * 微信手动备份教程: how to back a WeChat file up by hand, opened from the WeChat backup screen.
 */
public class WeChatBackupManualTutorialActivity extends CloudSdkBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_backup_manual_tutorial);
        ((CloudSdkTitleBar) findViewById(R.id.title_bar)).setBackClickListener(v -> finish());
    }

    @Override
    protected void handleMessage(Message msg) {
    }
}
