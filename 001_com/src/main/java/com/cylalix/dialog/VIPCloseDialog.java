/*
 * Shows a centred dialog for cancelling one membership right. It displays the right's name and the
 * stored mobile number, lets the user request an SMS code, and sends the cancellation with the
 * typed code. The constructor inflates the layout and wires the clicks. onCreate sizes the window
 * and registers an SMS receiver that fills in the code field, and dismiss unregisters that
 * receiver. A code request goes through GetDynamicPwdManager, and a successful reply starts a
 * 60-second lockout on the request button. Confirming hands the right's type and the code to
 * UserLevelConn.unOrder, which reports to the caller's listener.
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

/**
 * 取消会员
 */
public class VIPCloseDialog extends Dialog implements View.OnClickListener {
private Context mContext;
private final View mContentView;
/**
 * Read once in the constructor from the "mobnum" setting, with an empty string when it is unset;
 * it is shown in the dialog and encrypted for the code request.
 */
String mobile;
private TextView tv_name,tv_phone;
private EditText et_vadidate;
BroadcastReceiver mSMSBroadcastReceiver;
/**
 * Holds the code field's text as captured on each confirm press, before the empty check.
 */
String validnum;
MemberRightSchema memberRightSchema;
	/**
	 * Supplied by the caller and passed straight to unOrder, so the caller decides what happens
	 * after the cancellation result, including whether to close this dialog.
	 */
	private AbstractWebManager.OnWebLoadListener<ConnResult<String>> onWebLoadListener;

public VIPCloseDialog(Context context,MemberRightSchema memberRightSchema,AbstractWebManager.OnWebLoadListener<ConnResult<String>> onWebLoadListener) {
	super(context, R.style.UserinfoSelectCityDialog);
	this.mContext=context;
	mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_vip_close, null);
	et_vadidate=(EditText)mContentView.findViewById(R.id.et_vadidate);
	tv_name = (TextView)mContentView.findViewById(R.id.tv_name);
	tv_phone = (TextView)mContentView.findViewById(R.id.tv_phone);
	tv_name.setText(memberRightSchema.rightname);
	mContentView.findViewById(R.id.bt_open).setOnClickListener(this);
	mContentView.findViewById(R.id.tv_huoqu).setOnClickListener(this);
	this.memberRightSchema=memberRightSchema;
	mContentView.findViewById(R.id.iv_close).setOnClickListener(this);
	mobile=PreferenceUtils.getInstance().getSettingStr("mobnum", "");
	tv_phone.setText(mobile);
	this.onWebLoadListener=onWebLoadListener;
}

@Override
public void dismiss() {
	// Unregistering before the window goes away stops later SMS broadcasts from writing into the
	// field; a second dismiss does nothing here because the field is nulled.
	unregisterBroadcastReceiver();
	super.dismiss();
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(mContentView);
	Window theWindow = getWindow();
	WindowManager.LayoutParams params = theWindow.getAttributes();
     // The cast requires the dialog to be built with an Activity context; any other Context throws
     // ClassCastException here.
     WindowManager m = ((Activity) mContext).getWindowManager();
     Display d = m.getDefaultDisplay();
     // Width is 90% of the display, truncated: a 1080 px wide display gives 972 px.
     params.width  = (int) (d.getWidth() * 0.9);
     params.height = WindowManager.LayoutParams.WRAP_CONTENT;
     params.gravity = Gravity.CENTER;
     theWindow.setAttributes(params);
     // Registration happens here rather than in the constructor, so the receiver is live from
     // creation until dismiss.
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
		// Only a completely empty field is rejected; the text is not trimmed, so spaces pass
		// through to the request.
		validnum=et_vadidate.getText().toString();
		if (TextUtils.isEmpty(validnum)) {
			ToastUtil.showShortToast("请输入短信验证码！");
			return;
 		}
		// The dialog stays open after this call; success and failure reach onWebLoadListener only.
		UserLevelConn.getInstance().unOrder(mContext, onWebLoadListener, memberRightSchema.righttype,validnum);
		break;
	default:
		break;
	}
}
private void toValidate(final TextView bt_getCode) {
    // A new manager and listener are created for each press of the request button.
    GetDynamicPwdManager dynamicPwd = new GetDynamicPwdManager(mContext);
    dynamicPwd.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<CollectionResp>() {

        @Override
        public void onLoadStart() {
            Tools.showDialog(getContext());
        }

		@Override
        public void onLoadError(String error) {
            Tools.dismissDialog();
            ToastUtil.showLongToast(error);
        }

        @Override
        public void onLoadEnd() {

        }

        @Override
        public void onPaserEnd(CollectionResp result) {
            // The progress dialog is closed first on every parse path; the later dismissDialog
            // calls repeat it.
            Tools.dismissDialog();
            if (result != null) {
                try {
					if (ErrorCodeDefinition.isSuccess(result.getResult())) {
						ToastUtil.showLongToast(R.string.validate_send);
						// The timer runs 60000 ms, ticking every 1000 ms. The button stays
						// unclickable during the ticks, and onFinish restores the label, the click
						// and the opaque ARGB colour.
						final CountDownTimer timer = new CountDownTimer(60000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								// Integer division of the remaining time: 59400 ms shows as 59.
								bt_getCode.setText(millisUntilFinished / 1000 + "s再次获取");
								bt_getCode.setClickable(false);
								bt_getCode.setTextColor(Color.BLACK);
							}
							@Override
							public void onFinish() {
								bt_getCode.setClickable(true);
								bt_getCode.setText("点击获取");
								bt_getCode.setTextColor(0xff0085d0);
							}
						};
						timer.start();
					} else {
					    // A non-blank mapped text for the result code is shown in a one-button
					    // dialog; otherwise the server's description is toasted. Any exception on
					    // these paths lands in the catch, which toasts the mapped text instead.
					    if (!Tools.isEmpty(ErrorCodeDefinition.returnCode(result.getResult()).trim())) {
                            DialogUtils.showOneButtonDialog(mContext, ErrorCodeDefinition.returnCode(result.getResult()));
                        } else {
                            Tools.dismissDialog();
                            ToastUtil.showLongToast(result.getResultdesc());
                        }
						
					}
				} catch (Exception e) {
					    Tools.dismissDialog();
					    ToastUtil.showLongToast(ErrorCodeDefinition.returnCode(result.getResult()));
				}
            } else {
                Tools.dismissDialog();
                // A null parse result gets the generic validation-failure string.
                ToastUtil.showLongToast(R.string.validation_fail);
            }
        }
    });

    int versioncode = Tools.getVersionCode(mContext);

    // The body carries the encrypted mobile number, the app version code and fixed fields,
    // serialized by getMessageStr.
    dynamicPwd.startLoad("https://api.example/client/service/rpc",
            "getdynamicpwdreq", "20033",
            new GetDynamicPwd(EncryptUtils.getInstance().encode(mobile), "", "",
                    "5", versioncode, "").getMessageStr());

}
/**
 * 注册短信回执广播
 */
public void loginCodeReceiver() {
	// The receiver object is reused if it already exists, but it is registered again on every
	// call.
	if (mSMSBroadcastReceiver == null) {
		mSMSBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The IntentFilter already limits delivery to this action, so this check repeats
				// it.
				if (intent.getAction().equalsIgnoreCase(
						"android.provider.Telephony.SMS_RECEIVED")) {
					// Only a non-empty code extracted by FilterSMSContent overwrites the field, so
					// an unrelated SMS leaves typed input alone.
					String validateCode = FilterSMSContent.getLoginCode(
							context, intent);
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
	// Registration is on mContext, the activity, not the dialog, so it outlives the window unless
	// dismiss unregisters it.
	mContext.registerReceiver(mSMSBroadcastReceiver, intentFilter);
}
/**
 * 解绑广播
 */
public void unregisterBroadcastReceiver() {
	if (mSMSBroadcastReceiver != null) {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException; it
			// is logged, and the field is nulled either way so the next registration builds a
			// fresh receiver.
			mContext.unregisterReceiver(mSMSBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mSMSBroadcastReceiver = null;
	}
}
}
