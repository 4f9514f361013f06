package com.cylalix.activity.usercenter;

import android.os.Bundle;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.wicity.china.R;

/**
 * The terms of cancelling an account, which the cancel confirmation links to.
 */
public class UserInfoCancleAccountLicence extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_cancleaccount_licence);
	}
}
