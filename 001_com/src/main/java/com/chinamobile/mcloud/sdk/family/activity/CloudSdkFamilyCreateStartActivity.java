package com.chinamobile.mcloud.sdk.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.family.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shown when the user has no family cloud left: it offers to make one, and closes once it is made.
 */
public class CloudSdkFamilyCreateStartActivity extends FamilyBaseActivity {
    private static final int CREATE_FAMILY_REQUEST_CODE = 22;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_family_album_empty);
        CloudSdkTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setBackClickListener(v -> finish());
        TextView create = findViewById(R.id.btn_create_album);
        create.setText("创建家庭");
        create.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<>();
            params.put("type", 1);
            ActivityUtil.startActivityForResult(getActivity(), "/mcsFamily/cloudSdk/CloudSdkFamilyCreateActivity", params, CREATE_FAMILY_REQUEST_CODE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CREATE_FAMILY_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
    }
}
