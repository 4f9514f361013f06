/*
 * Lets a user ask for another email by entering an address. The submit button validates the text,
 * then sendMail posts a getdynamicpwdreq call through GetDynamicPwdManager and branches on the
 * parsed CollectionResp. A canSend flag blocks a second request while one is running. A success
 * starts a 60-second countdown on the button and shows a dialog whose button opens a webmail site,
 * derived from the address, in a browser. Other result codes lead to dialogs or toasts, and one of
 * them returns to the login screen.
 */
package com.cylalix.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.bean.req.GetDynamicPwd;
import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.manager.GetDynamicPwdManager;
import com.cylalix.manager.AbstractWebManager.OnWebLoadListener;
import com.cylalix.util.AppUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.DialogUtil.DialogClickListener;
import com.cylalix.util.PublicValidate;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.EmailAutoCompleteTextView;
import com.cylalix.wicity.china.R;

public class WicityResendMailActivity extends BaseActivity {
	private EmailAutoCompleteTextView mailAddress;
	private Button submitButton;
	private Dialog dialog;
	private Context context;
	/**
	 * Guards against overlapping requests. sendMail clears it when a request starts, and
	 * onLoadError or onLoadEnd set it again, so taps during a load are ignored.
	 */
	private boolean canSend = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resend_mail);
		context = this;
		mailAddress = (EmailAutoCompleteTextView) findViewById(R.id.mail_address);
		submitButton = (Button) findViewById(R.id.btnSubmit);

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed before validation so surrounding spaces are not sent; getMailUrl later
				// reads the field text without trimming.
				String mail = mailAddress.getText().toString().trim();
				if (PublicValidate.resetMailValidate(mail, WicityResendMailActivity.this)) {
					sendMail(mail);
				}
			}
		});
	}
	
	private void sendMail(String mail) {
		if(canSend){
			// Cleared before the loader is built, so a quick second tap sees false and does
			// nothing until the listener resets it.
			canSend= false;
			GetDynamicPwdManager loader = new GetDynamicPwdManager(this);
			loader.setOnWebLoadListener(new OnWebLoadListener() {

				@Override
				public void onPaserEnd(Object obj) {
					parseResponse((CollectionResp) obj);
				}

				@Override
				public void onLoadStart() {
					showProgress();
				}

				@Override
				public void onLoadError(String err) {
					hideProgress();
					showToast(err);
					canSend = true;
				}
				
				@Override
				public void onLoadEnd() {
					canSend = true;
				}

				public void parseResponse(CollectionResp resp) {
					hideProgress();
					// A null parsed response skips all result-code branches and shows the
					// send-failed toast.
					if (resp != null) {
						// Any exception while branching, such as equals on a null result reaching
						// the 301001 test, drops to the catch and shows ResultUtil's message for
						// that result.
						try {
							if (ResultUtil.isSuccess(resp.getResult())) {
								//这里加入倒计时
								new CountDownTimer(60000,1000){

									@Override
									public void onTick(long millisUntilFinished) {
										// Seconds left come from integer division, e.g. 45300 ms
										// shows 45. The button is disabled on each tick, and
										// onFinish enables it and restores the label.
										submitButton.setText(millisUntilFinished/1000+"秒后再次发送");
										submitButton.setEnabled(false);
									}

									@Override
									public void onFinish() {
										submitButton.setEnabled(true);
										submitButton.setText(R.string.resend_mail_button);
									}
									
								}.start();
								
								//弹出对话框 点击进入邮箱
								DialogClickListener listener = new DialogClickListener() {
									
									@Override
									public void onClick(Dialog d) {
										//首先关闭弹窗
										DialogUtil.dismiss(d);
										//跳转至手机自带浏览器访问
										Intent intent = new Intent();
										intent.setAction("android.intent.action.VIEW");
										intent.setData(Uri.parse(getMailUrl()));
										startActivity(intent);
									}
								};
								DialogUtils.showOneButtonDialog(context, context.getResources()
										.getString(R.string.validate_resend), listener);
								
							} else if (resp.getResult().equals("301001")) {
								// With no listener passed, this dialog only informs; the user
								// stays on this screen.
								DialogUtils.showOneButtonDialog(context, context.getResources()
										.getString(R.string.validate_no_register));
							} else if (resp.getResult().equals("301106")) {
								DialogClickListener listener = new DialogClickListener() {

									@Override
									public void onClick(Dialog d) {
										DialogUtil.dismiss(d);
										// 跳转到登录页面
										Intent intent = new Intent(
												getApplicationContext(),
												WicityLoginActivity.class);
										startActivity(intent);
										// Finishing here keeps the user from returning to this
										// screen with Back after the login screen opens.
										finish();
									}
								};
								DialogUtils.showOneButtonDialog(context, context.getResources()
										.getString(R.string.validate_relogin), listener);
							} else if ("301002".equals(resp.getResult())) {
								showToast(getString(R.string.again_resend_mail));
							} else if ("301003".equals(resp.getResult())) {
								showToast("距离上次发送邮件5分钟后才能重发邮件");
							} else {
								showToast(ResultUtil.getErrorMessage(resp.getResult()));
							}
						} catch (Exception e) {
							showToast(ResultUtil.getErrorMessage(resp.getResult()));
						}
					} else {
						showToast(getString(R.string.validate_send_fail));
					}
				}
			});

			// The app's version code is sent in the request's device-type slot.
			int deviceType = AppUtil.getVersionCode(this);
			String userId = Preferences.getInstance().getString("user_id", "");
			// The address goes in the second argument and the first is left empty; the phone-code
			// request on the reset screen fills the first instead.
			GetDynamicPwd reqBean = new GetDynamicPwd("", mail, "0", "3",
					deviceType, userId);
			loader.startLoad("https://client.app.example/AppClientServer/service/rpc",
					"getdynamicpwdreq",
					"20033", reqBean.getMessageStr());
		}
	}

	private void showProgress() {
		dialog = DialogUtils.showLoadingDialog(this);
	}

	private void hideProgress() {
		DialogUtil.dismiss(dialog);
	}

	private void showToast(String msg) {
		ToastUtil.showShortToast(msg);
	}
	
	private String getMailUrl(){
		String address = mailAddress.getText().toString();
		String url = "";
		// Addresses containing this one domain get a fixed host instead of a derived one.
		if(address.contains("vip.sina.com")){
			url = "http://mail.sina.com.cn";
		}else{
			url = "http://mail."+address.substring(address.indexOf("@")+1, address.length());
		}
		return url;
	}
}
