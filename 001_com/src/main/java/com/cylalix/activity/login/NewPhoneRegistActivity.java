/*
 * Collects a mobile number, an SMS code and a password typed twice, checks them on the device, and
 * then registers the account through an RPC endpoint. onCreate wires focus listeners that show
 * inline error texts and switch which fields can take focus. It also adds text watchers that set
 * three filled flags, so the submit button is enabled only when all three are true. The get-code
 * link runs requestValidateCode, which sorts the number by prefix, asks MobileQueryTask whether it
 * may register, and only then requests the SMS code and starts a 60-second countdown. Submitting
 * runs submitRegister, which encrypts the phone and password into fields that handleRegisterResult
 * later reads, so a submit must precede any result handling.
 */
package com.cylalix.activity.login;

import com.cylalix.control.content.JumpUtils;
import com.cylalix.control.content.LoginUtils;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.RequiresApi;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tint.statusbar.StatusBarTint;
import com.statusbar.util.StatusBarUtil;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.bean.UserRegister;
import com.cylalix.bean.req.GetDynamicPwd;
import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.bean.resp.QueryMobileResp;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.bean.resp.UserRegisterSchema;
import com.cylalix.dialog.UserActiveDialog;
import com.cylalix.manager.GetDynamicPwdManager;
import com.cylalix.net.RegisterLoader;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.log.PageLogger;
import com.cylalix.util.AppUtil;
import com.cylalix.util.CodeValidator;
import com.cylalix.util.CryptoUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.PublicValidate;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.TitleView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

import java.util.Locale;

public class NewPhoneRegistActivity extends BaseActivity {

    /**
     * Assigned only inside initStatusBar, and only on API 23 and above; it stays null otherwise.
     */
    private StatusBarTint statusBar;

    private TitleView titleView;
    private TextView agreementView;
    private TextView mailRegistView;
    private TextView getCodeView;
    private TextView wrongPhoneView;
    private TextView wrongCodeView;
    private TextView wrongPasswordView;
    private TextView wrongPassword2View;
    private ImageView passwordToggle;
    private ImageView passwordToggle2;
    private EditText passwordEdit;
    private EditText codeEdit;
    private EditText phoneEdit;
    private EditText password2Edit;
    private Button submitButton;
    private CheckBox licenseCheck;

    /**
     * Tracks whether each password field currently shows plain text; each eye icon click switches
     * the transformation method and then flips its flag.
     */
    boolean passwordVisible = false;
    boolean password2Visible = false;

    /**
     * Filled by submitRegister from CipherHelper output and read afterwards by
     * handleRegisterResult for auto-login and for the user_active preference; both stay empty
     * until the first submit passes validation.
     */
    private String encryptedPhone = "";
    private String encryptedPassword = "";

    /**
     * Set by the text watchers: true whenever the field holds at least one character, untrimmed,
     * so a lone space counts. The confirmation password has no flag and never affects the button;
     * it is compared later in PublicValidate.userInfoValidate.
     */
    boolean phoneFilled = false;
    boolean passwordFilled = false;
    boolean codeFilled = false;

    /**
     * Kept so onDestroy can cancel a countdown still running; each successful code request
     * replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;

    @TargetApi(Build.VERSION_CODES.M)
    private void initStatusBar() {
        // Below API 23 the method does nothing; above it, the status and navigation bars become
        // translucent and a grey tint view fills the status area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            statusBar = new StatusBarTint(this);
            statusBar.setTintColor(Color.parseColor("#757575"));
            statusBar.setTintEnabled(true);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, because findViews looks up every view id in it
        // and all listeners below use the fields it assigns.
        setContentView(R.layout.activity_regist_phone_new);
        setImmersiveMode(true);
        StatusBarUtil.setColor(this, Color.parseColor("#757575"), true);
        setImmersiveMode(true);
        setImmersive(true);
        // Records a page-view event with the fixed type "4" and this page's label.
        PageLogger.logEvent(this, "4", "注册_WicityRegisterActivity");
        findViews();

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when focus leaves a non-empty field. Spaces added by the
                // formatting watcher are stripped, then the text must be 11 digits: 1, then 3, 4,
                // 5, 7, 8 or 9, then any 9 digits. Example: "138 0013 8000" becomes "13800138000"
                // and passes, while "12800138000" fails.
                if (!hasFocus && !TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    if (!phoneEdit.getText().toString().trim().replace(" ", "")
                            .matches("^1(3[0-9]|4[0-9]|5[0-9]|7[0-9]|8[0-9]|9[0-9])\\d{8}$")) {
                        wrongPhoneView.setVisibility(View.VISIBLE);
                        wrongPhoneView.setText("请输入正确的手机号码");
                        // On a bad number both password fields stop taking focus and the phone
                        // field stays focusable, which keeps the user on the phone. The first
                        // password regains focus only when the code listener passes, and the
                        // second only when the first password passes.
                        passwordEdit.setFocusable(false);
                        passwordEdit.setFocusableInTouchMode(false);
                        password2Edit.setFocusable(false);
                        password2Edit.setFocusableInTouchMode(false);
                        phoneEdit.setFocusable(true);
                        phoneEdit.setFocusableInTouchMode(true);
                    } else {
                        codeEdit.setFocusable(true);
                        codeEdit.setFocusableInTouchMode(true);
                        wrongPhoneView.setVisibility(View.GONE);
                    }
                }
            }
        });

        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    // Any all-digit text passes, whatever its length. On failure the phone field
                    // loses plain focusability (its touch-mode setting is left as is) and both
                    // password fields are blocked.
                    if (!codeEdit.getText().toString().trim().matches("^\\d+$")) {
                        phoneEdit.setFocusable(false);
                        wrongCodeView.setVisibility(View.VISIBLE);
                        wrongCodeView.setText("请输入验证码");
                        passwordEdit.setFocusable(false);
                        passwordEdit.setFocusableInTouchMode(false);
                        password2Edit.setFocusable(false);
                        password2Edit.setFocusableInTouchMode(false);
                    } else {
                        passwordEdit.setFocusable(true);
                        passwordEdit.setFocusableInTouchMode(true);
                        wrongCodeView.setVisibility(View.GONE);
                    }
                }
            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                    String phone = phoneEdit.getText().toString().trim();
                    // CodeValidator.checkPassword returns an empty string for an acceptable
                    // password and otherwise the message to show; the phone goes in trimmed but
                    // still holding its formatting spaces.
                    String passwordStr = CodeValidator.checkPassword(passwordEdit.getText().toString().trim(), NewPhoneRegistActivity.this, phone);
                    if (!"".equals(passwordStr)) {
                        wrongPasswordView.setVisibility(View.VISIBLE);
                        wrongPasswordView.setText(passwordStr);
                    } else {
                        // Only a first password that passes validation unlocks the confirmation
                        // field for focus.
                        password2Edit.setFocusable(true);
                        password2Edit.setFocusableInTouchMode(true);
                        wrongPasswordView.setVisibility(View.GONE);
                    }
                }
            }
        });

        password2Edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !TextUtils.isEmpty(password2Edit.getText().toString().trim())) {
                    // Compares the trimmed texts of both fields and only shows or hides the
                    // mismatch message; focus is not changed here.
                    if (!passwordEdit.getText().toString().trim().equals(password2Edit.getText().toString().trim())) {
                        wrongPassword2View.setVisibility(View.VISIBLE);
                        wrongPassword2View.setText("两次输入的密码不一致");
                    } else {
                        wrongPassword2View.setVisibility(View.GONE);
                    }
                }
            }
        });

        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length test alone decides the flag; the button state is recomputed on every
                // edit, including the spaces the formatting watcher inserts.
                if (s.toString().length() > 0 && !"".equals(s)) {
                    phoneFilled = true;
                } else {
                    phoneFilled = false;
                }
                updateSubmitButton();
            }
        };

        TextWatcher codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the phone flag: any non-empty code text counts as filled, digits or
                // not.
                if (s.toString().length() > 0 && !"".equals(s)) {
                    codeFilled = true;
                } else {
                    codeFilled = false;
                }
                updateSubmitButton();
            }
        };

        TextWatcher passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0 && !"".equals(s)) {
                    passwordFilled = true;
                } else {
                    passwordFilled = false;
                }

                // Performs the same three-flag check as updateSubmitButton, inline instead of
                // through that method.
                if (phoneFilled && passwordFilled && codeFilled) {
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundResource(R.drawable.bt_orange_selector);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.img_quanyi_background);
                }
            }
        };

        // Each watcher updates only its own flag, so they can be attached in any order. The
        // formatting watcher is attached to the phone field last, and the spaces it inserts are
        // removed with replace(" ", "") before every regex and before submitting.
        passwordEdit.addTextChangedListener(passwordWatcher);
        codeEdit.addTextChangedListener(codeWatcher);
        phoneEdit.addTextChangedListener(phoneWatcher);
        // The country code of Locale.CHINA, "CN", makes the number grouping follow that region's
        // format while the user types.
        phoneEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher(Locale.CHINA.getCountry()));

        titleView.setTitle("手机注册");
        titleView.setOnBackLisener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setTextVisible(View.GONE);

        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service terms page in the in-app web view under the given title.
                JumpUtils.jumpWap(NewPhoneRegistActivity.this, "https://wap.cmpassport.com/resources/html/contract.html", "服务条款");
            }
        });

        mailRegistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to mail registration and finishes this screen, so Back does not return to
                // a half-filled phone form.
                startActivityTo(NewPhoneRegistActivity.this, NewMailRegistActivity.class);
                finish();
            }
        });

        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain text is shown by swapping in HideReturnsTransformationMethod; the password
                // masking method restores the dots.
                if (!passwordVisible) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                // Redraws the field so the new transformation shows at once.
                passwordEdit.postInvalidate();
                // Changing the transformation method can move the cursor, so the selection is put
                // back at the end of the text and typing continues there.
                CharSequence text = passwordEdit.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });

        passwordToggle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the first password, applied to the confirmation field with its
                // own flag.
                if (!password2Visible) {
                    password2Edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    password2Edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                password2Visible = !password2Visible;
                password2Edit.postInvalidate();
                CharSequence text = password2Edit.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegister();
            }
        });

        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestValidateCode();
            }
        });
    }

    protected void requestValidateCode() {
        // Clears any earlier phone error before a new attempt, so a stale message does not remain
        // after a retry.
        if (wrongPhoneView.getVisibility() == View.VISIBLE) {
            wrongPhoneView.setVisibility(View.GONE);
        }
        // Works on the digits only, with the formatting spaces removed.
        final String mobile = phoneEdit.getText().toString().trim().replace(" ", "");
        // 判断是电信、联通还是移动
        if (mobile.matches("^((13[456789])|(15[012789])|(18[23478])|(17[8])|(147)|(198))\\d{8}$")
                || mobile.matches("^((1705))\\d{7}$")) {
            // Reached for numbers matching the first prefix list or "1705" plus 7 digits; for
            // example 13800138000 starts with 138 and qualifies. A false result from
            // userPhoneReisterValidate ends the request here without any network call.
            if (PublicValidate.userPhoneReisterValidate(mobile, NewPhoneRegistActivity.this)) {
                // The query callback decides everything that follows: on success the SMS code is
                // requested, otherwise the reason is shown under the phone field.
                final MobileQueryTask mobileQueryTask = new MobileQueryTask();
                mobileQueryTask.setOnQueryEndListener(new MobileQueryTask.QueryEndListener() {
                    @Override
                    public void onQueryEnd(boolean success, QueryMobileResp queryMobileResp) {
                        if (success) {
                            // 如果手机号可以注册，则请求获取验证码
                            GetDynamicPwdManager dynamicPwdLoader = new GetDynamicPwdManager(
                                    NewPhoneRegistActivity.this);
                            dynamicPwdLoader
                                    .setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
                                        @Override
                                        public void onLoadStart() {
                                        }

                                        @Override
                                        public void onLoadError(String error) {
                                            // Loading is hidden for every error; an empty error
                                            // message shows no dialog.
                                            AppUtil.hideLoading();
                                            if (!TextUtils.isEmpty(error)) {
                                                AppUtil.hideLoading();
                                                // An error containing the internal-error phrase is
                                                // replaced by the inner_timeout text, and the return
                                                // keeps the raw error from being shown as a second
                                                // dialog.
                                                if (error.contains("系统内部错误")) {
                                                    DialogUtil
                                                            .showDialog(NewPhoneRegistActivity.this,
                                                                    "提示",
                                                                    getString(R.string.inner_timeout),
                                                                    "确定",
                                                                    "", null, null);
                                                    return;
                                                }
                                                DialogUtil
                                                        .showDialog(NewPhoneRegistActivity.this,
                                                                "提示", error, "确定", "", null, null);
                                            }
                                        }

                                        @Override
                                        public void onLoadEnd() {
                                        }

                                        @Override
                                        public void onPaserEnd(Object obj) {
                                            // The parsed response is cast to CollectionResp and
                                            // handled by the method below.
                                            handleValidateResult((CollectionResp) obj);
                                        }

                                        public void handleValidateResult(
                                                CollectionResp collectionResp) {
                                            AppUtil.hideLoading();
                                            // A null response shows get_validate_num_fail under
                                            // the phone field.
                                            if (collectionResp != null) {
                                                try {
                                                    // 获取验证码成功
                                                    if (collectionResp.getResult().equals(
                                                            ResultUtil.SUCCESS)) {
                                                        ToastUtil.showShortToast(R.string.validate_send);
                                                        // Runs 60000 ms with 1000 ms ticks; each tick shows
                                                        // the remaining whole seconds and blocks further
                                                        // clicks, and onFinish makes the link clickable
                                                        // again with its original text.
                                                        countDownTimer = new CountDownTimer(60000, 1000) {
                                                            @Override
                                                            public void onTick(long millisUntilFinished) {
                                                                // Integer division gives the seconds shown, e.g.
                                                                // 45300 ms left becomes 45 placed before the retry
                                                                // text.
                                                                getCodeView.setText(millisUntilFinished / 1000 + getString(R.string.get_validate_num_again));
                                                                getCodeView.setClickable(false);
                                                            }

                                                            @Override
                                                            public void onFinish() {
                                                                getCodeView.setClickable(true);
                                                                getCodeView.setText(R.string.get_validate_num);
                                                            }
                                                        }.start();
                                                        // 获取验证码不成功
                                                    } else {
                                                        // A message mapped from the result code is
                                                        // preferred; when the mapping is empty, the server's
                                                        // resultdesc is shown instead.
                                                        String resultcode = ResultUtil.getResultMessage(collectionResp
                                                                .getResult());
                                                        if (!AppUtil
                                                                .isEmpty(resultcode)) {
                                                            wrongPhoneView.setVisibility(View.VISIBLE);
                                                            wrongPhoneView.setText(ResultUtil.getResultMessage(collectionResp.getResult()));
                                                        } else {
                                                            wrongPhoneView.setVisibility(View.VISIBLE);
                                                            wrongPhoneView.setText(collectionResp.getResultdesc());
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    // Any exception in the block above, such as a null
                                                    // result making equals throw, falls back to showing
                                                    // resultdesc.
                                                    wrongPhoneView.setVisibility(View.VISIBLE);
                                                    wrongPhoneView.setText(collectionResp.getResultdesc());
                                                }
                                            } else {
                                                wrongPhoneView.setVisibility(View.VISIBLE);
                                                wrongPhoneView.setText(getString(R.string.get_validate_num_fail));
                                            }
                                        }
                                    });
                            // The app version code is sent as the client type, and the stored user
                            // id goes along, empty when none has been saved.
                            int clientType = AppUtil.getVersionCode(NewPhoneRegistActivity.this);
                            String usedId = Preferences.getInstance()
                                    .getString("user_id", "");
                            // Only the mobile number is encrypted; the other request values are
                            // fixed strings.
                            GetDynamicPwd getDynamicPwd = new GetDynamicPwd(CipherHelper
                                    .getInstance().encrypt(mobile), "", "0", "0",
                                    clientType, usedId);
                            dynamicPwdLoader.loadNoCache(true);
                            // Sends the code request with method name "getdynamicpwdreq" and code
                            // "20033"; the listener must be set before this call because it
                            // receives the whole outcome.
                            dynamicPwdLoader.startLoad("https://client.example/AppClientServer/service/rpc",
                                    "getdynamicpwdreq", "20033",
                                    getDynamicPwd.getMessageStr());
                        } else {
                            // On a failed query the listener closes loading and shows
                            // not_mobile_number when ischinamobile is "0", and has_regist for any
                            // other value.
                            AppUtil.hideLoading();
                            if ("0".equals(queryMobileResp.ischinamobile)) {
                                wrongPhoneView.setVisibility(View.VISIBLE);
                                wrongPhoneView.setText(getString(R.string.not_mobile_number));
                            } else {
                                wrongPhoneView.setVisibility(View.VISIBLE);
                                wrongPhoneView.setText(getString(R.string.has_regist));
                            }
                        }

                    }
                });
                // Starts the query with the "regist" purpose; the listener is already attached, so
                // no result is missed.
                mobileQueryTask.query(NewPhoneRegistActivity.this, "regist", mobile);
            }
        } else if (mobile.matches("^1(3[0-9]|4[0-9]|5[0-9]|7[0-9]|8[0-9]|9[0-9])\\d{8}$")) {
            // A valid 11-digit number outside the first prefix list, e.g. 13012345678, is not
            // registered here: the user gets a toast and the external registration page opens.
            wrongPhoneView.setVisibility(View.GONE);
            ToastUtil.showShortToast("异网号码注册请前往和通行证首页进行注册");
            JumpUtils.jumpWap(this, "https://www.cmpassport.com/umc/reg/alias/?from=9", "和通行证注册");
        } else {
            // Everything that fails even the general pattern lands here, including an empty field.
            wrongPhoneView.setVisibility(View.VISIBLE);
            wrongPhoneView.setText("请输入正确的手机号码");
        }
    }

    private void updateSubmitButton() {
        // Enables the button and gives it the orange background only when phone, password and code
        // all hold text; otherwise it is disabled with the grey background.
        if (phoneFilled && passwordFilled && codeFilled) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.bt_orange_selector);
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.img_quanyi_background);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating getCodeView after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void findViews() {
        wrongPhoneView = (TextView) findViewById(R.id.wrong_phone);
        wrongCodeView = (TextView) findViewById(R.id.wrong_ver);
        wrongPasswordView = (TextView) findViewById(R.id.wrong_password);
        wrongPassword2View = (TextView) findViewById(R.id.wrong_password2);
        passwordToggle2 = (ImageView) findViewById(R.id.eye2);
        password2Edit = (EditText) findViewById(R.id.et_psd2);
        titleView = (TitleView) findViewById(R.id.phone_regist_title);
        agreementView = (TextView) findViewById(R.id.tv_cb1);
        mailRegistView = (TextView) findViewById(R.id.tv_mailregist_activity);
        passwordToggle = (ImageView) findViewById(R.id.eye);
        passwordEdit = (EditText) findViewById(R.id.et_psd);
        codeEdit = (EditText) findViewById(R.id.et_yanzhengma);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        getCodeView = (TextView) findViewById(R.id.tv_yanzhengma);
        submitButton = (Button) findViewById(R.id.bt_login);
        licenseCheck = (CheckBox) findViewById(R.id.cb);
        // Both the phone and the code fields use the phone keypad.
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void startActivityTo(Context paramContext, Class<?> paramClass) {
        // Starts the target with a plain intent from the given context, carrying no extras or
        // flags.
        Intent localIntent = new Intent(paramContext, paramClass);
        paramContext.startActivity(localIntent);
    }

    private void submitRegister() {
        // The license box is checked first, so nothing is read or sent until it is ticked.
        if (!licenseCheck.isChecked()) {
            DialogUtil.showDialog(this, "提示", getString(R.string.please_confirm_lisence), "确定", "", null, null);
            return;
        }
        final String password = passwordEdit.getText().toString().trim();
        final String password2 = password2Edit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Spaces are stripped from the phone only; the passwords and code are just trimmed.
        String phoneNum = phoneEdit.getText().toString().trim()
                .replace(" ", "");
        // 检验用户注册信息
        boolean isValidInfo = PublicValidate.userInfoValidate(phoneNum, code, password, password2, this);
        // When validation fails the method stops here and no encryption or request happens.
        if (!isValidInfo) {
            return;
        }
        // 加密注册信息
        CipherHelper cipherHelper = CipherHelper.getInstance();
        String encPhone = cipherHelper.encrypt(phoneNum);
        String encPasswd = cipherHelper.encrypt(password);
        // Kept in fields because handleRegisterResult runs from the loader callback after this
        // method has returned and still needs the encrypted phone.
        encryptedPhone = encPhone;
        encryptedPassword = encPasswd;
        // The profile holds empty strings and fixed defaults; the encrypted mobile number is its
        // only user data.
        UserInfo userinfo = new UserInfo();
        userinfo.setAddress("");
        userinfo.setAreacode("");
        userinfo.setBirthday("");
        userinfo.setEcCode("");
        userinfo.setExtensionInfos(null);
        userinfo.setFaith("");
        userinfo.setFolk("");
        userinfo.setHavechildren("1");
        userinfo.setIdcard("");
        userinfo.setInterests("");
        userinfo.setMail("");
        userinfo.setMarried("");
        userinfo.setMobnum(encPhone);
        userinfo.setName("");
        userinfo.setNationality("0");
        userinfo.setPassPortID("");
        userinfo.setUserID("");
        userinfo.setPolity("");
        userinfo.setPostcode("");
        userinfo.setProfession("");
        userinfo.setSchool("");
        userinfo.setSalary("");
        userinfo.setSex("0");
        userinfo.setUserclass("0");
        userinfo.setUsername("");
        userinfo.setUserstatus("0");
        // 获取市ID
        String cityid = Preferences.getInstance().getString(
                "citycode", "");
        // Gives a label like "android-V3.2.1" when the version name is "3.2.1".
        String clientVersion = "android-V" + AppUtil.getVersionName(this);
        int clientType = AppUtil.getVersionCode(this);
        // Combines the encrypted phone and password, the plain SMS code, the stored city code
        // (empty if unset) and the device info into one register message.
        UserRegister userRegister = new UserRegister(encPhone, "", userinfo,
                "", encPasswd, "2", code, clientVersion, cityid,
                clientType, AppUtil.getDeviceInfo(NewPhoneRegistActivity.this));
        RegisterLoader registerLoader = new RegisterLoader(this);
        registerLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
            @Override
            public void onLoadStart() {
                // Loading is shown when the request starts and hidden in onLoadError or in
                // handleResult.
                AppUtil.showLoading(NewPhoneRegistActivity.this);
            }

            @Override
            public void onLoadError(String error) {
                if (!TextUtils.isEmpty(error)) {
                    AppUtil.hideLoading();
                    if (error.contains("系统内部错误")) {
                        DialogUtil
                                .showDialog(NewPhoneRegistActivity.this,
                                        "提示",
                                        getString(R.string.inner_timeout),
                                        "确定", "", null, null);
                        return;
                    }
                    DialogUtil.showDialog(NewPhoneRegistActivity.this, "提示",
                            error, "确定", "", null, null);
                }

            }

            @Override
            public void onLoadEnd() {
            }

            @Override
            public void onPaserEnd(Object obj) {
                // The parsed response is cast to UserRegisterSchema before handling.
                handleResult((UserRegisterSchema) obj);
            }

            public void handleResult(UserRegisterSchema object) {
                AppUtil.hideLoading();
                // A null schema shows the bind_failture dialog instead of reading a result code.
                if (object != null) {
                    handleRegisterResult(object);
                } else {
                    DialogUtil.showDialog(NewPhoneRegistActivity.this, "提示", getString(R.string.bind_failture),
                            "确定", "", null, null);
                }

            }
        });
        // Sends "userregisterreq" with code "20030"; the listener set above receives the reply.
        registerLoader.startLoad("https://client.example/AppClientServer/service/rpc",
                "userregisterreq", "20030", userRegister.getMessageStr());
    }

    // 注册结果处理
    private void handleRegisterResult(UserRegisterSchema object) {
        // Result codes are tested in order, and any code not listed falls through to
        // showResultMessage.
        if (ResultUtil.isSuccess(object.getResult())) {
            ToastUtil.showShortToast(R.string.regist_success);

            // Reads the password field again at reply time and builds "hash#encrypted", using
            // CryptoUtil's hash and its encryption with a fixed key string, as the credential for
            // automatic login.
            String SackPasswd = CryptoUtil
                    .hash(passwordEdit.getText().toString().trim())
                    + "#"
                    + CryptoUtil.encrypt(
                    passwordEdit.getText().toString().trim(),
                    "PASSWORD_KEY_PLACEHOLDER");
            // Logs in with the encrypted phone saved by submitRegister, so success leads straight
            // into a session.
            LoginUtils.autoLogin(this, encryptedPhone, SackPasswd, "", "0", null);
            // 手机号已注册，但未激活
        } else if ("301083".equals(object.getResult())) {
            // Saves the encrypted phone under user_active before showing the activation dialog.
            Preferences.getInstance().putString("user_active", encryptedPhone);
            new UserActiveDialog(NewPhoneRegistActivity.this).show();
            // 验证码过期
        } else if ("301005".equals(object.getResult())) {
            DialogUtil.showDialog(this, "提示", "验证码已过期，请重新获取", "确定", "", null, null);
            // 验证码有误
        } else if ("301006".equals(object.getResult())) {
            DialogUtil.showDialog(this, "提示", "验证码有误，请重新输入", "确定", "", null,
                    null);
        } else if ("201002".equals(object.getResult())
                || "301035".equals(object.getResult())) {
            // Both result codes share the same validation-mismatch message.
            DialogUtil.showDialog(NewPhoneRegistActivity.this, "提示", getString(R.string.validate_validation_is_not_same), "确定", "", null, null);
        } else if ("301010".equals(object.getResult())) {
            DialogUtil.showDialog(NewPhoneRegistActivity.this, "提示", getString(R.string.validate_phonenum_not_exist), "确定", "", null, null);
            // 该号码已被注册
        } else if ("301002".equals(object.getResult())) {
            DialogUtil.showDialog(NewPhoneRegistActivity.this, "提示", getString(R.string.validate_phonenum_exist), "确定", "", null, null);
        } else if ("301202".equals(object.getResult())) {
            DialogUtil.showDialog(NewPhoneRegistActivity.this, "提示", getString(R.string.regest_lisence_already), "确定", "", null, null);
        } else if ("301199".equals(object.getResult())) {
            // This code shows a toast, opens WicityLoginActivity and finishes the registration
            // screen.
            ToastUtil.showShortToast(R.string.phone_register);
            Intent intent = new Intent(NewPhoneRegistActivity.this, WicityLoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            showResultMessage(object.getResult());
        }
    }

    private void showResultMessage(String resultcode) {
        // Gets the text mapped to the code by ResultUtil, which is either a message or a resource
        // id marked with an underscore.
        String message = ResultUtil.getResultMessage(resultcode);
        // a trailing "_" marks a string resource id
        if (message.endsWith("_")) {
            Resources res = getResources();
            // Drops the last character and parses the rest as a resource id; for example "12345_"
            // becomes 12345, and that resource's text replaces the message.
            CharSequence text = res.getText(Integer.parseInt(message.substring(0,
                    message.length() - 1)));
            message = (String) text;
        }
        // Shows either the mapped text or the resolved resource text as a short toast.
        ToastUtil.showShortToast(message);
    }
}
