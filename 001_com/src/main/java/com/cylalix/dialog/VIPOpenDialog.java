/*
 * Shows a centred dialog for opening or changing a membership right, priced per month. It displays
 * the right's name, a price derived from its type and the stored mobile number. The user must tick
 * the agreement box, enter an SMS code, and can open the member notice screen. The confirm button
 * sends either an open order or a type-change request, depending on the right's isOpen flag. The
 * SMS code request, the 60-second button lockout and the SMS receiver follow the same pattern:
 * registered in onCreate, removed in dismiss.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalix.activity.usercenter.UserKnowActivity;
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
 * 开通会员
 */
public class VIPOpenDialog extends Dialog implements View.OnClickListener {
private Context mContext;
private final View mContentView;
/**
 * Agreement checkbox; confirm is refused until it is ticked.
 */
private CheckBox checkBox;
/**
 * Read from the "mobnum" setting (empty when unset); it is shown, sent with open orders and
 * encrypted for the code request.
 */
String mobile;
private TextView tv_name,tv_phone,tv_price;
private EditText et_vadidate;
BroadcastReceiver mSMSBroadcastReceiver;
MemberRightSchema memberRightSchema;
/**
 * Supplied by the caller and passed to whichever order call confirm makes, so this dialog never
 * learns the outcome itself.
 */
private AbstractWebManager.OnWebLoadListener<ConnResult<String>> onWebLoadListener;
public VIPOpenDialog(Context context,MemberRightSchema memberRightSchema,AbstractWebManager.OnWebLoadListener<ConnResult<String>> onWebLoadListener) {
	super(context, R.style.UserinfoSelectCityDialog);
	this.mContext = context;
	mContentView = LayoutInflater.from(mContext).inflate(
			R.layout.dialog_vip_open, null);
	checkBox=(CheckBox)mContentView.findViewById(R.id.cb);
	et_vadidate=(EditText)mContentView.findViewById(R.id.et_vadidate);
	tv_name = (TextView)mContentView.findViewById(R.id.tv_name);
	tv_price = (TextView)mContentView.findViewById(R.id.tv_price);
	tv_phone = (TextView)mContentView.findViewById(R.id.tv_phone);
	tv_name.setText(memberRightSchema.rightname);
	// Builds the label from getPrice: a type of "1" gives "3元 /月（话费支付）".
	tv_price.setText(getPrice(memberRightSchema.righttype)+"元 /月（话费支付）");
	mContentView.findViewById(R.id.bt_open).setOnClickListener(this);
	mContentView.findViewById(R.id.tv_huoqu).setOnClickListener(this);
	mContentView.findViewById(R.id.tv_xuzhi).setOnClickListener(this);
	this.memberRightSchema=memberRightSchema;
	mContentView.findViewById(R.id.iv_close).setOnClickListener(this);
	mobile=PreferenceUtils.getInstance().getSettingStr("mobnum", "");
	tv_phone.setText(mobile);
	this.onWebLoadListener=onWebLoadListener;
}
/**
 * Maps the right type to a whole-number monthly price. "0" gives 0 and "1" gives 3; every other
 * string, such as "2" or "", gives 5. A null type throws NullPointerException because equals is
 * called on it.
 */
public int getPrice(String righttype){
	if (righttype.equals("0")){
		return 0;
	}else if(righttype.equals("1")){
		return 3;
	}else {
		return 5;
	}
}

@Override
public void dismiss() {
	// The receiver is removed before the window closes so incoming SMS no longer target this
	// field; repeated dismiss calls skip it once the field is null.
	unregisterBroadcastReceiver();
	super.dismiss();
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(mContentView);
	Window theWindow = getWindow();
	WindowManager.LayoutParams params = theWindow.getAttributes();
	// Requires an Activity context; any other Context fails the cast with ClassCastException.
	WindowManager m = ((Activity) mContext).getWindowManager();
	Display d = m.getDefaultDisplay();
	// 90% of the display width, truncated: 720 px gives 648 px.
	params.width  = (int) (d.getWidth() * 0.9);
	params.height = WindowManager.LayoutParams.WRAP_CONTENT;
	params.gravity = Gravity.CENTER;
	theWindow.setAttributes(params);
	// The SMS receiver becomes active only once the dialog is created.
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
	case R.id.tv_xuzhi:
		// Opens the member notice screen on top; the dialog stays showing.
		mContext.startActivity(new Intent(mContext, UserKnowActivity.class));
		break;
	case R.id.bt_open:
		// The checks run in order, so the agreement box is reported before a missing code.
		if (!checkBox.isChecked()) {
			 ToastUtil.showShortToast("请确定已阅读并同意会员须知并勾选");
			 return;
		}
		// Only an empty field is rejected; whitespace is not trimmed.
		if (TextUtils.isEmpty(et_vadidate.getText().toString())) {
			ToastUtil.showShortToast("请输入短信验证码！");
			return;
 		}
		// isOpen chooses openOrder, which also sends the mobile number; otherwise
		// requestChangeMemberTypeReq sends only the type and code.
		if (memberRightSchema.isOpen) {
			UserLevelConn.getInstance().openOrder(mContext, memberRightSchema.righttype,mobile,et_vadidate.getText().toString(), onWebLoadListener);
		} else {
			UserLevelConn.getInstance().requestChangeMemberTypeReq(mContext,
					memberRightSchema.righttype,et_vadidate.getText().toString(), onWebLoadListener);
		}
		break;
	default:
		break;
	}
}
private void toValidate(final TextView bt_getCode) {
    // Each press builds a new manager and listener.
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
            // Closes the progress dialog on every parse path before anything else is shown.
            Tools.dismissDialog();
            if (result != null) {
                try {
					if (ErrorCodeDefinition.isSuccess(result.getResult())) {
						ToastUtil.showLongToast(R.string.validate_send);
						// A 60000 ms timer ticking every 1000 ms keeps the button unclickable and
						// counting down; onFinish re-enables it with its original label and
						// colour.
						final CountDownTimer timer = new CountDownTimer(60000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								// Whole seconds by integer division: 30999 ms shows 30.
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
					    // Prefers the mapped text for the result code in a one-button dialog, and
					    // falls back to the server's description when that text is blank.
					    // Exceptions fall to the catch, which toasts the mapped text.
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
                // A null result shows the generic validation-failure string.
                ToastUtil.showLongToast(R.string.validation_fail);
            }
        }
    });

    // The version code goes into the request body.
    int versioncode = Tools.getVersionCode(mContext);

    // The encrypted mobile number, version code and fixed fields are serialized by getMessageStr
    // as the request body.
    dynamicPwd.startLoad("https://api.example/client/service/rpc",
            "getdynamicpwdreq", "20033",
            new GetDynamicPwd(EncryptUtils.getInstance().encode(mobile), "", "",
                    "5", versioncode, "").getMessageStr());

}
/**
 * 注册短信回执广播
 */
public void loginCodeReceiver() {
	// Reuses an existing receiver object, yet registers it again on each call.
	if (mSMSBroadcastReceiver == null) {
		mSMSBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Repeats the action restriction the IntentFilter already applies.
				if (intent.getAction().equalsIgnoreCase(
						"android.provider.Telephony.SMS_RECEIVED")) {
					String validateCode = FilterSMSContent.getLoginCode(
							context, intent);
					// Only a non-empty extracted code replaces the field text.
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
	// Registered on the activity context, so only an explicit unregister in dismiss stops it.
	mContext.registerReceiver(mSMSBroadcastReceiver, intentFilter);
}
/**
 * 解绑广播
 */
public void unregisterBroadcastReceiver() {
	if (mSMSBroadcastReceiver != null) {
		try {
			// A receiver that is not registered makes this throw IllegalArgumentException, which
			// is logged. Nulling the field afterwards means a later registration creates a new
			// receiver.
			mContext.unregisterReceiver(mSMSBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mSMSBroadcastReceiver = null;
	}
}
}
