/*
 * Shows a fixed layout; onCreate only inflates it, and there is no other logic.
 */
package com.cylalix.activity.usercenter;

import android.os.Bundle;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.wicity.china.R;

public class UserKnowActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userkonw);
    }
}
