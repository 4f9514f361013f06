/*
 * Full-width dialog confirming a successful pass binding. It reads the stored pass id, phone and
 * email and composes the notice from them. On OK it runs JumpUtils.sso, broadcasts the
 * login-success action, opens WicityLoginActivity and closes itself.
 */
package com.cylalix.activity.login.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

public class LisenceOkActivity extends BaseActivity{
	private TextView contentText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_license_ok);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentText = (TextView)findViewById(R.id.tv_content);
		// Missing preferences default to "", which buildMessage treats as absent and leaves out of
		// the text.
		String email = Preferences.getInstance().getString("user_email_address", "");
		String phone = Preferences.getInstance().getString("user_yongguan_phone", "");
		String passid = Preferences.getInstance().getString("user_passid", "");
		String content = buildMessage(passid, phone, email);
		contentText.setText(content);
	}
	public void onClick(View v){
		if (v.getId() == R.id.bt_ok){
			JumpUtils.sso(LisenceOkActivity.this);
			// The broadcast is sent before the login screen is started and before finish runs.
			sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_login_success"));
			startActivityTo(LisenceOkActivity.this, WicityLoginActivity.class);
			finish();
		}
	}
	
	/**
	 * Appends only the non-empty identifiers between the fixed prefix and suffix, with "或" placed
	 * before the phone and before the email. For example, passid "P1", phone "" and email "a@b"
	 * give the prefix + "P1或a@b" + the suffix.
	 */
	public String buildMessage(String passid, String phone, String email){
		StringBuilder sb = new StringBuilder();
		sb.append("通行证关联成功！请使用通行证号");
		if (!TextUtils.isEmpty(passid)) {
			sb.append(passid);
		}
		if (!TextUtils.isEmpty(phone)) {
			sb.append("或" + phone);
		}
		if (!TextUtils.isEmpty(email)) {
			sb.append("或" + email);
		}
		sb.append("，及通行证密码登录和生活。\n温馨提示：如您已有和生活账号，则该和生活账号的原密码失效。");
		return sb.toString();
	}
}
