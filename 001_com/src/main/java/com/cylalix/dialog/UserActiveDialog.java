/*
 * Dialog that activates the account saved under the "user_active" preference by using an SMS
 * verification code. Tapping tv_huoqu asks GetDynamicPwdManager to send a code for the encrypted
 * account, then locks that view during a 60 second countdown. While the dialog is shown, an SMS
 * broadcast receiver copies any code that FilterSMSContent extracts into the input field. Tapping
 * bt_open sends the account and the typed code to UserLevelConn.activeUserAccount, and
 * onWebLoadListener handles the reply. Going through dismiss unregisters the receiver, and
 * onCreate casts the context to Activity, so the dialog must be built with an Activity.
 */
package com.cylalix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.bean.MemberRightSchema;
import com.cylalix.bean.req.GetDynamicPwd;
import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.control.sms.FilterSMSContent;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.GetDynamicPwdManager;
import com.cylalix.network.UserLevelConn;
import com.cylalix.network.bean.ConnResult;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.ErrorCodeDefinition;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.Tools;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.EncryptUtils;

public class UserActiveDialog extends Dialog implements View.OnClickListener {
	private EditText et_vadidate;


	private Context mContext;
	private final View mContentView;
	MemberRightSchema memberRightSchema;
	/**
	 * Handles the activation reply. A login-success code or 301084 closes this dialog and shows a
	 * one-button prompt. 301006 shows a fixed toast, and any other code shows the server message.
	 */
	private final AbstractWebManager.OnWebLoadListener<ConnResult<String>> onWebLoadListener = new AbstractWebManager.OnWebLoadListener<ConnResult<String>>() {

		@Override
		public void onLoadStart() {

			Tools.showDialog(getContext());
		}

		@Override
		public void onPaserEnd(ConnResult<String> t) {
			Tools.dismissDialog();
			if (ErrorCodeDefinition.isLoginSuccess(t.code)|| "301084".equals(t.code)) {
				dismiss();
				DialogUtils.showOneButtonDialog(mContext, "\u9a8c\u8bc1\u6210\u529f\uff0c\u8bf7\u767b\u5f55\uff01", new DialogUtils.DialogListener() {

					@Override
					public void onClick(Dialog dialog) {
						dialog.dismiss();
						// Class names are compared so that the login screen is not started again
						// on top of itself.
						if (!mContext.getClass().getName().equals(WicityLoginActivity.class.getName())) {
							mContext.startActivity(new Intent(getContext(),WicityLoginActivity.class));
						}
						
					}
				});
			}else if ("301006".equals(t.code)) {
				ToastUtil.showShortToast("\u8bf7\u60a8\u8f93\u5165\u6b63\u786e\u7684\u9a8c\u8bc1\u7801");
			}else{
				ToastUtil.showShortToast(t.message);
			}
		}



		@Override
		public void onLoadError(String errorMsg) {
			ToastUtil.showLongToast(errorMsg);
			Tools.dismissDialog();
		}

		@Override
		public void onLoadEnd() {
		}
	};
	/**
	 * activ_account is read from preferences only here, so later changes to "user_active" are not
	 * seen by a dialog that already exists.
	 */
	public UserActiveDialog(Context context) {
		super(context, R.style.UserinfoSelectCityDialog);
		mContext = context;
		mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_useractive_close, null);
		et_vadidate = (EditText) mContentView.findViewById(R.id.et_vadidate);
		mContentView.findViewById(R.id.iv_close).setOnClickListener(this);
		et_vadidate.setOnClickListener(this);
		mContentView.findViewById(R.id.bt_open).setOnClickListener(this);
		mContentView.findViewById(R.id.tv_huoqu).setOnClickListener(this);
		activ_account = PreferenceUtils.getInstance().getSettingStr(
				"user_active", "");
	}

	@Override
	public void dismiss() {
		// The receiver is released before the dialog closes, on every path that calls dismiss,
		// including the close button and a successful activation.
		unregisterBroadcastReceiver();
		super.dismiss();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mContentView);
		Window theWindow = getWindow();
		WindowManager.LayoutParams params = theWindow.getAttributes();
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay();

		// For example, a display 1080 px wide gives a dialog 972 px wide.
		params.width = (int) (d.getWidth() * 0.9);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		theWindow.setAttributes(params);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered each time the dialog is shown. dismiss removes it.
		loginCodeReceiver();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_close:
			dismiss();
			break;
		case R.id.tv_huoqu:
			toValidate((TextView)v);
			break;
		case R.id.bt_open:
				validnum = et_vadidate.getText().toString();
				if (TextUtils.isEmpty(validnum)) {
					ToastUtil.showShortToast("\u8bf7\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801\uff01");
					return;
				}
				// The typed code is sent as it is, with no check on its length or format.
				UserLevelConn.getInstance().activeUserAccount(mContext, onWebLoadListener, activ_account, validnum);
			break;

		default:
			break;
		}
	}
	String validnum;

	String activ_account;
	private void toValidate(final TextView bt_getCode) {

		GetDynamicPwdManager dynamicPwdManager = new GetDynamicPwdManager(mContext);
		dynamicPwdManager.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<CollectionResp>() {

			@Override
			public void onLoadStart() {
				Tools.showDialog(getContext());
			}

			@Override
			public void onPaserEnd(CollectionResp t) {
				Tools.dismissDialog();
				if (t != null) {
					try {
						if (ErrorCodeDefinition.isSuccess(t.getResult())) {
							ToastUtil.showLongToast(R.string.validate_send);
							// The timer ticks every 1000 ms for 60000 ms. Each tick shows the
							// seconds left by integer division and keeps the view unclickable; for
							// example, 45500 ms left shows 45. onFinish makes it clickable again.
							new CountDownTimer(60000, 1000) {
								@Override
								public void onTick(long millisUntilFinished) {
									bt_getCode.setText(millisUntilFinished
											/ 1000 + "s\u518d\u6b21\u83b7\u53d6");
									bt_getCode.setClickable(false);
									bt_getCode.setTextColor(Color.BLACK);
								}

								@Override
								public void onFinish() {
									bt_getCode.setClickable(true);
									bt_getCode.setText("\u70b9\u51fb\u83b7\u53d6");
									// The color is an ARGB int with full alpha.
									bt_getCode.setTextColor(0xff0085d0);
								}
							}.start();
						} else {

							// If ErrorCodeDefinition maps the result to non-blank text, that text
							// is shown in a dialog. Otherwise the server's resultdesc is shown as
							// a toast.
							if (! Tools.isEmpty(ErrorCodeDefinition.returnCode(t.getResult()).trim())) {
								DialogUtils.showOneButtonDialog(mContext, ErrorCodeDefinition.returnCode(t.getResult()));
							}else {
								Tools.dismissDialog();
								ToastUtil.showLongToast(t.getResultdesc());
							}
							
						}
					} catch (Exception e) {
						// Any exception while handling the reply falls back to a toast of the
						// mapped result text.
						Tools.dismissDialog();
						ToastUtil.showLongToast(ErrorCodeDefinition
								.returnCode(t.getResult()));
					}
				} else {
					Tools.dismissDialog();
					ToastUtil.showLongToast(R.string.validation_fail);
				}

			}

			@Override
			public void onLoadError(String errorMsg) {
				Tools.dismissDialog();
				ToastUtil.showLongToast(errorMsg);
			}

			@Override
			public void onLoadEnd() {
			}
		});
		// The app's version code is sent as one field of the request.
		int versionFlag = Tools.getVersionCode(mContext);
		// The account is encrypted with EncryptUtils before it goes into the request message.
		dynamicPwdManager.startLoad("https://client.wap.example/client/service/rpc",
				"getdynamicpwdreq", "20033",
				new GetDynamicPwd(EncryptUtils.getInstance().encode(activ_account), "", "", "4", versionFlag, "").getMessageStr());// 获取动态密码
	}
	BroadcastReceiver mSMSBroadcastReceiver;
	  // 注册短信广播
    public void loginCodeReceiver() {
        // A receiver is created only when the field is null. Because unregistering sets the field
        // to null, each show after a dismiss gets a fresh receiver.
        if (mSMSBroadcastReceiver == null) {
            mSMSBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equalsIgnoreCase(
                            "android.provider.Telephony.SMS_RECEIVED")) {
                        String validateCode = FilterSMSContent.getLoginCode(
                                context, intent);
                        // Only a non-empty extracted code overwrites the field, so an unrelated
                        // SMS leaves what the user typed.
                        if (et_vadidate != null
                                && !TextUtils.isEmpty(validateCode)) {
                        	et_vadidate.setText(validateCode);
                        }
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        mContext.registerReceiver(mSMSBroadcastReceiver, intentFilter);
    }
    public void unregisterBroadcastReceiver(){
    	// Errors from unregisterReceiver, such as for a receiver that is not registered, are
    	// caught and printed. The field is then cleared, so calling this twice does no harm.
    	if (mSMSBroadcastReceiver != null) {
			try {
				mContext.unregisterReceiver(mSMSBroadcastReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mSMSBroadcastReceiver = null;
		}

    }
}
