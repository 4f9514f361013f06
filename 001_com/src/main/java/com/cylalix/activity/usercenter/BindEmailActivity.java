/*
 * Lets a logged-in user bind an email address to their account. onCreate reads the UserInfo from
 * the "userInfo" extra and the saved session id. Tapping the send button validates the typed
 * address and posts an account-bind request through AccountBindTask, whose listener callbacks show
 * and hide a loading dialog and toast errors. On a success result a one-button dialog appears.
 * Only when that dialog is tapped are the preferences updated, the broadcasts sent,
 * UserInfoModifyActivity started and this screen finished.
 */
package com.cylalix.activity.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.bean.req.AccountBindReq;
import com.cylalix.bean.resp.CommonBean;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.net.AccountBindTask;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.AppUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.PublicValidate;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.EmailAutoCompleteTextView;
import com.cylalix.wicity.china.R;

/*
 * 绑定邮箱页面
 */
public class BindEmailActivity extends BaseActivity {

	/**
	 * Read once in onCreate from the "usessionid" preference. An empty value means no stored
	 * login, and sendBindEmail then stops before building any request.
	 */
	private String sessionId;
	private Dialog loadingDialog;
	private EmailAutoCompleteTextView emailInput;
	private Button sendButton;
	/**
	 * Holds the trimmed address from the last send, kept as a field so the success dialog's
	 * listener saves and forwards the same value that was sent.
	 */
	private String email;
	/**
	 * Null when the launching intent had no "userInfo" extra; every use below checks for that
	 * first.
	 */
	private UserInfo userInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_email);
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		emailInput = (EmailAutoCompleteTextView) findViewById(R.id.email_value);
		sendButton = (Button) findViewById(R.id.sendvalemail);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendBindEmail();
			}
		});

		sessionId = Preferences.getInstance().getString("usessionid", "");
	}

	/**
	 * 发送绑定邮件
	 */
	private void sendBindEmail() {
		if (TextUtils.isEmpty(sessionId)) {
			showToast(getString(R.string.bind_nologin_hint));
			return;
		}
		email = emailInput.getText().toString().trim();
		if (!PublicValidate.resetMailValidate(email, this)) {
			return;
		}
		AccountBindTask task = new AccountBindTask(this);
		task.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

			@Override
			public void onPaserEnd(Object resp) {
				handleResult((CommonBean) resp);
			}

			@Override
			public void onLoadStart() {
				showLoading();
			}

			@Override
			public void onLoadError(String errorMsg) {
				hideLoading();
				showToast(errorMsg);
			}

			@Override
			public void onLoadEnd() {
				hideLoading();
			}

			public void handleResult(CommonBean patsResetPasswordResp) {
				hideLoading();
				if (!AppUtil.isEmpty(patsResetPasswordResp)) {
					try {
						if (ResultUtil.isSuccess((patsResetPasswordResp.getResult()))) {
							DialogUtil.DialogClickListener listener = new DialogUtil.DialogClickListener() {
								
								@Override
								public void onClick(Dialog dialog) {
									DialogUtil.dismiss(dialog);
									// The login-success broadcast goes out only when the account
									// had neither a username nor a mobile number.
									if (userInfo != null && AppUtil.isEmpty(userInfo.getUsername()) && AppUtil.isEmpty(userInfo.getMobnum())) {
										BindEmailActivity.this.sendBroadcast(new Intent(
												"com.cylalix.wicity.china.wicity_login_success"));
									}
									//修改成功的邮箱保存起来
									Preferences.getInstance().putString("mail", email);
									//修改成功邮箱绑定成功后 邮箱状态为1
									Preferences.getInstance().putString("emailstatus",
											"1");
									// userInfo still holds the previous mail here, because setMail
									// runs further down, after this broadcast.
									sendBindBroadcast();
									//绑定邮箱后跳转到用户信息修改页
									Intent intent = new Intent(getApplicationContext(), UserInfoModifyActivity.class);
									if (!AppUtil.isEmpty(userInfo)) {
										userInfo.setMail(email);
									}
									intent.putExtra("userInfo", userInfo);
									startActivity(intent);
									// refreshUser runs after the next screen has been started and
									// just before this one finishes.
									AppUtil.refreshUser();
									finish();
								}
							};
							DialogUtils.showOneButtonDialog(BindEmailActivity.this, getString(R.string.tip_message),
									getString(R.string.bindemail_result), listener);
						} else {
							showToast(ResultUtil.getErrorMessage(patsResetPasswordResp.getResult()));
						}
					} catch (Exception e) {
						// Any exception raised in the success branch, including while building or
						// showing the dialog, ends in the error-message toast for the same result
						// code.
						showToast(ResultUtil.getErrorMessage(patsResetPasswordResp.getResult()));
					}

				} else {
					showToast(getString(R.string.bind_failture));
				}
			}
		});

		// The second argument is "1" here and "0" in the mobile binding request. Email binding
		// sends no verification code, so the last argument is null.
		AccountBindReq req = new AccountBindReq(sessionId, "1", email, null);
		task.startLoad("https://clientnew.service.example/AppClientServer/service/rpc", "accountbindreq", "20037", req.getMessageStr());
	}

	/**
	 * 显示加载中进度窗
	 */
	private void showLoading() {
		// Each call replaces the reference, so hideLoading dismisses only the most recently shown
		// dialog.
		this.loadingDialog = DialogUtils.showLoadingDialog(this);

	}

	/**
	 * 取消加载中进度窗
	 */
	private void hideLoading() {
		DialogUtil.dismiss(this.loadingDialog);
	}

	private void showToast(String msg) {
		ToastUtil.showShortToast(msg);
	}

	/**
	 * 发送绑定邮箱的广播
	 */
	private void sendBindBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.cylalix.wicity.china.wicity_userinfo_bindemail");
		// setPackage limits delivery of this broadcast to receivers in this app's own package.
		intent.setPackage(getPackageName());
		intent.putExtra("userInfo", userInfo);
		BindEmailActivity.this.sendBroadcast(intent);
	}
}
