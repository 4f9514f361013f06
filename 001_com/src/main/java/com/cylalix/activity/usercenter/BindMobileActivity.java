/*
 * Binds a mobile number to the logged-in account using an SMS verification code. requestSmsCode
 * validates the number, sends it encrypted through GetDynamicPwdManager and, on success, runs a
 * 60-second countdown on the request button. An SMS receiver registered in onCreate fills the code
 * field when a code can be parsed from an incoming message. bindMobile then validates the number
 * and code together and posts an account-bind request through AccountBindTask. On success it
 * updates the passed UserInfo, opens UserInfoModifyActivity and finishes. onDestroy unregisters
 * the receiver.
 */
package com.cylalix.activity.usercenter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cylalix.common.sms.SmsCodeUtil;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.bean.req.AccountBindReq;
import com.cylalix.bean.req.GetDynamicPwd;
import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.bean.resp.CommonBean;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.net.AccountBindTask;
import com.cylalix.manager.GetDynamicPwdManager;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.AppUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.PublicValidate;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

/**
 * 绑定手机页面
 */
public class BindMobileActivity extends BaseActivity {

    /**
     * Read once in onCreate. An empty value stops bindMobile before any request; requestSmsCode
     * does not check it.
     */
    private String sessionId;
    private Dialog loadingDialog;
    private EditText mobileInput;
    private EditText codeInput;
    private Button getCodeButton;
    private Button bindButton;
    /**
     * Set only by bindMobile, and the success handler writes this value into userInfo.
     * requestSmsCode uses a local variable of the same name, so asking for a code leaves this
     * field unchanged.
     */
    private String mobile;
    /**
     * Null when the intent had no "userInfo" extra; the success path checks it with
     * AppUtil.isEmpty before use.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);

        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");

        mobileInput = (EditText) findViewById(R.id.bindmob_pno);
        codeInput = (EditText) findViewById(R.id.dynamicpassword);
        // The code field is switched to the phone input type in code, which brings up a numeric
        // keypad for the verification digits.
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        getCodeButton = (Button) findViewById(R.id.btnBindMobValidation);
        bindButton = (Button) findViewById(R.id.btn_dobindmob);

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
            }
        });

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindMobile();
            }
        });

        // The session id is read before the receiver is registered, so it is set before any click
        // handler can run.
        sessionId = Preferences.getInstance().getString("usessionid", "");
        // 注册广播
        registerSmsReceiver();
    }

    /**
     * 绑定手机
     */
    private void bindMobile() {
        if (TextUtils.isEmpty(sessionId)) {
            showToast(getString(R.string.bind_nologin_hint));
            return;
        }

        mobile = mobileInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();

        // Number and code are validated together. A false result returns at once, so no task is
        // created or loaded.
        if (!PublicValidate.userInfoValidateCode(mobile, code, this)) {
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
                        if (ResultUtil.isSuccess(patsResetPasswordResp.getResult())) {
                            // The next screen is started before the login broadcast and before
                            // finish, and it receives userInfo with the new number already set.
                            Intent intent = new Intent(getApplicationContext(), UserInfoModifyActivity.class);
                            if (!AppUtil.isEmpty(userInfo)) {
                                userInfo.setMobnum(mobile);
                            }
                            intent.putExtra("userInfo", userInfo);
                            startActivity(intent);
                            // Unlike the email screen, this checks only for an empty username. The
                            // mobile number was just set above, so checking it would always fail.
                            if (!AppUtil.isEmpty(userInfo) && AppUtil.isEmpty(userInfo.getUsername())) {
                                BindMobileActivity.this.sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_login_success"));
                            }
                            AppUtil.refreshUser();
                            finish();
                        } else if ("201002".equals(patsResetPasswordResp.getResult()) || "301035".equals(patsResetPasswordResp.getResult()) || "301006".equals(patsResetPasswordResp.getResult()) || "301005".equals(patsResetPasswordResp.getResult())) {
                            showToast(getString(R.string.validate_validation_is_not_same));
                        } else {
                            showToast(ResultUtil.getErrorMessage(patsResetPasswordResp.getResult()));
                        }
                    } catch (Exception e) {
                        // An exception thrown anywhere in the success or code checks falls back to
                        // the generic error message for the result code.
                        showToast(ResultUtil.getErrorMessage(patsResetPasswordResp.getResult()));
                    }
                } else {
                    showToast(getString(R.string.bind_failture));
                }
            }
        });

        // Unlike the email request, the second argument is "0" and the typed code is sent as the
        // last argument.
        AccountBindReq req = new AccountBindReq(sessionId, "0", mobile, code);
        task.startLoad("https://clientnew.service.example/AppClientServer/service/rpc", "accountbindreq", "20037", req.getMessageStr());
    }

    /**
     * 向服务器索要短信验证码
     */
    private void requestSmsCode() {
        // This local shadows the field, so the number used for the SMS request is never stored for
        // bindMobile.
        String mobile = mobileInput.getText().toString().trim();
        if (!PublicValidate.userPhoneReisterValidate(mobile, this)) {
            return;
        }
        GetDynamicPwdManager loader = new GetDynamicPwdManager(this);
        loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

            @Override
            public void onPaserEnd(Object resp) {
                handleResult((CollectionResp) resp);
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
            }

            public void handleResult(CollectionResp resp) {
                hideLoading();
                if (!AppUtil.isEmpty(resp)) {
                    try {
                        if (ResultUtil.isSuccess((resp.getResult()))) {
                            showToast(getString(R.string.validate_send));
                            // The timer runs 60000 ms and ticks every 1000 ms. With
                            // millisUntilFinished = 42500, integer division gives 42 and the label
                            // reads "42s再次获取". Clickability is switched off in onTick and restored
                            // in onFinish along with the original label.
                            new CountDownTimer(60000, 1000) {
                                @Override
                                public void onFinish() {
                                    getCodeButton.setText(getString(R.string.login_validation));
                                    getCodeButton.setClickable(true);
                                }

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    getCodeButton.setText(millisUntilFinished / 1000 + "s再次获取");
                                    getCodeButton.setClickable(false);
                                }
                            }.start();// 开始计时
                        } else {
                            showToast(ResultUtil.getErrorMessage(resp.getResult()));
                        }
                    } catch (Exception e) {
                        showToast(ResultUtil.getErrorMessage(resp.getResult()));
                    }

                } else {
                    showToast(getString(R.string.validation_fail));
                }
            }
        });

        // The app version code and the stored "user_id" go with the request. The mobile number is
        // encrypted with CipherHelper before it is placed in the request.
        int versionCode = AppUtil.getVersionCode(this);
        String user_id = Preferences.getInstance().getString("user_id", "");
        GetDynamicPwd req = new GetDynamicPwd(CipherHelper.getInstance().encrypt(mobile), "", "0",
                "0", versionCode, user_id);
        loader.startLoad("https://clientnew.service.example/AppClientServer/service/rpc", "getdynamicpwdreq", "20033", req.getMessageStr());
    }

    /**
     * 显示加载中进度窗
     */
    private void showLoading() {
        // Every call creates a new dialog. A second onLoadStart before a hide would leave the
        // earlier dialog without a reference.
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
     * 动态注册短信广播，收到验证码后自动填入
     */
    BroadcastReceiver smsReceiver;

    /**
     * The receiver instance is created only once, but every call registers it again with a fresh
     * filter. onCreate makes the only call shown.
     */
    public void registerSmsReceiver() {
        if (smsReceiver == null) {
            smsReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equalsIgnoreCase("android.provider.Telephony.SMS_RECEIVED")) {
                        String code = SmsCodeUtil.parseCode(context, intent);
                        // parseCode may yield null or an empty string. The field is overwritten
                        // only when a non-empty code was found and the view exists.
                        if (codeInput != null && !TextUtils.isEmpty(code)) {
                            codeInput.setText(code);
                        }
                    }
                }
            };
        }


        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Integer.MAX_VALUE is the largest priority that can be requested, so this receiver asks
        // to be ordered ahead of other receivers of the same broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the receiver stays registered until the activity's own
        // teardown has started.
        unregisterSmsReceiver();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * That error is printed and swallowed, and the field is cleared so a second call does nothing.
     */
    public void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            try {
                unregisterReceiver(smsReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            smsReceiver = null;
        }
    }

}
