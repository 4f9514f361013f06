/*
 * Shows the registration licence screen by inflating activity_register_licence, with nothing
 * beyond the base activity's setup.
 */
package com.cylalix.activity.login;

import android.os.Bundle;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.wicity.china.R;

public class WicityLicenseActivity extends BaseActivity {
    @Override // com.cylalix.activity.base.BaseActivity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register_licence);
    }
}
