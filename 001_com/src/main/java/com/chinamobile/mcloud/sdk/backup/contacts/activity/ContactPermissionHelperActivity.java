package com.chinamobile.mcloud.sdk.backup.contacts.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;

/**
 * How to let the app read the contacts on phones whose own security app hides them (the contact
 * backup's permission tip opens it).
 */
public class ContactPermissionHelperActivity extends CloudSdkBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_permission_helper);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.contacts_permission_helper_title);
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void handleMessage(Message msg) {
    }
}
