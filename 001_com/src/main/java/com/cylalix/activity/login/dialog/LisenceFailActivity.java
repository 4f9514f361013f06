/*
 * Full-width dialog reporting that license binding failed: cancel closes it, and every other
 * clicked view retries BindLisenceUtil.bindLisence(this, true).
 */
package com.cylalix.activity.login.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.wicity.china.R;

public class LisenceFailActivity extends BaseActivity{
	private TextView contentText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_license_fail);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentText = (TextView)findViewById(R.id.tv_content);
		contentText.setText(getString(R.string.lisence_fail));
	}
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.bt_cancel:
			this.finish();
			break;
		default:
			// Any id other than bt_cancel lands here, so any other view wired to this handler also
			// retries the bind.
			BindLisenceUtil.getInstance().bindLisence(this, true);
			break;
		}
	}
}
