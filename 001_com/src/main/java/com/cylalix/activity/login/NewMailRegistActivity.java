/*
 * Runs email sign-up: the user types a mail address and a password twice, accepts the terms and
 * submits. onCreate binds views through initViews, then attaches focus listeners that show inline
 * errors when a field is left. It also adds text watchers that enable the register button once
 * mail and first password are both non-empty, plus click handlers for showing passwords, switching
 * to phone sign-up and opening the terms. submitRegister re-validates, encrypts, builds UserInfo
 * and UserRegister and starts a RegisterLoader, whose callbacks hand the parsed reply to
 * handleRegisterResult, which turns each result code into a dialog or navigation.
 */
package com.cylalix.activity.login;

import com.cylalix.control.content.JumpUtils;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtil;
import com.tint.statusbar.StatusBarTint;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.bean.UserRegister;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.bean.resp.UserRegisterSchema;
import com.cylalix.dialog.UserActiveDialog;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.net.RegisterLoader;
import com.cylalix.log.PageLogger;
import com.cylalix.util.AppUtil;
import com.cylalix.util.CodeValidator;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.PublicValidate;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.EmailAutoCompleteTextView;
import com.cylalix.views.TitleView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

public class NewMailRegistActivity extends BaseActivity {
    private Button bt_register;
    private CheckBox cb_treaty;
    private EmailAutoCompleteTextView et_phone;
    private EditText et_psd;
    private EditText et_psd2;
    private ImageView iv_eye;
    private ImageView iv_eye2;
    private RelativeLayout rl_send1;
    private TextView tv_mailregist;
    private TextView tv_send1;
    private TitleView ui_title;
    private TextView wrong_psd;
    private TextView wrong_psd2;
    /**
     * Whether the first password is shown as plain text; flipped by the iv_eye click handler after
     * it swaps the transformation method.
     */
    boolean showPsd = false;
    /**
     * flagPsd and flagMail record whether the first password and mail fields are non-empty; the
     * register button is enabled only while both are true.
     */
    boolean flagPsd = false;
    boolean flagMail = false;
    boolean showPsd2 = false;
    private StatusBarTint statusBarConfig;
    /**
     * Filled in submitRegister; encryptedMail is later saved to preferences in the 301083 branch
     * of handleRegisterResult.
     */
    private String encryptedMail = "";
    private String encryptedPsd = "";
    private TextView wrong_mail;
    private TextView tv_cb1;

    @TargetApi(Build.VERSION_CODES.M)
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            StatusBarTint statusBarTint = new StatusBarTint(this);
            this.statusBarConfig = statusBarTint;
            statusBarTint.setTintColor(Color.parseColor("#757575"));
            this.statusBarConfig.setTintEnabled(true);
        }
    }

    @Override // com.cylalix.activity.base.BaseActivity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mail_regist_new);
        setImmersiveMode(true);
        setImmersiveMode(true);
        setImmersiveMode(true);
        StatusBarUtil.setColor(this, Color.parseColor("#757575"), true);
        PageLogger.logEvent(this, "4", "注册_WicityRegisterActivity");
        // initViews must run before any listener is attached, because every view field used below
        // is null until then.
        initViews();
        this.ui_title.setTitle("邮箱注册");
        this.ui_title.setOnBackLisener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NewMailRegistActivity.this.finish();
            }
        });
        this.ui_title.setTextVisible(8);
        this.iv_eye2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Toggles the second password between plain and masked text. The flag is flipped
                // after the method is set, so false means masked at that moment.
                if (!NewMailRegistActivity.this.showPsd2) {
                    NewMailRegistActivity.this.et_psd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    NewMailRegistActivity.this.et_psd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                NewMailRegistActivity.this.showPsd2 = !NewMailRegistActivity.this.showPsd2;
                NewMailRegistActivity.this.et_psd2.postInvalidate();
                // Moves the cursor to the end of the text after the display change, so further
                // typing continues at the end.
                CharSequence text = NewMailRegistActivity.this.et_psd2.getText();
                if (text instanceof Spannable) {
                    Selection.setSelection((Spannable) text, text.length());
                }
            }
        });
        this.et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public void onFocusChange(View view, boolean z) {
                // The mail is checked only when the field loses focus and is not blank; a blank
                // field returns early and leaves any earlier error as it was.
                if (!z) {
                    if (TextUtils.isEmpty(NewMailRegistActivity.this.et_phone.getText().toString().trim())) {
                        return;
                    }
                    if (!NewMailRegistActivity.this.et_phone.getText().toString().trim().matches("^([a-z0-9A-Z]?)+[a-z0-9A-Z]@((139)?\\.)+[a-zA-Z]{2,}$")) {
                        // A bad address makes the password field unfocusable, which keeps the user
                        // from moving on until the mail is fixed; the valid branch below restores
                        // both focus flags.
                        NewMailRegistActivity.this.et_psd.setFocusable(false);
                        NewMailRegistActivity.this.wrong_mail.setVisibility(View.VISIBLE);
                        NewMailRegistActivity.this.wrong_mail.setText("请输入正确的139邮箱");
                        return;
                    }
                    NewMailRegistActivity.this.et_psd.setFocusable(true);
                    NewMailRegistActivity.this.et_psd.setFocusableInTouchMode(true);
                    NewMailRegistActivity.this.wrong_mail.setVisibility(View.GONE);
                }
            }
        });
        this.et_psd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public void onFocusChange(View view, boolean z) {
                if (!z) {
                    if (TextUtils.isEmpty(NewMailRegistActivity.this.et_psd.getText().toString().trim())) {
                        return;
                    }
                    NewMailRegistActivity.this.et_phone.getText().toString().trim();
                    // CodeValidator returns an empty string for an acceptable password and an
                    // error text otherwise; that text is shown under the field.
                    String psdError = CodeValidator.checkPassword(NewMailRegistActivity.this.et_psd.getText().toString().trim(), NewMailRegistActivity.this);
                    if (!"".equals(psdError)) {
                        NewMailRegistActivity.this.wrong_psd.setVisibility(View.VISIBLE);
                        NewMailRegistActivity.this.wrong_psd.setText(psdError);
                        return;
                    }
                    // Only an accepted first password makes the confirmation field focusable.
                    NewMailRegistActivity.this.et_psd2.setFocusable(true);
                    NewMailRegistActivity.this.et_psd2.setFocusableInTouchMode(true);
                    NewMailRegistActivity.this.wrong_psd.setVisibility(View.GONE);
                }
            }
        });
        this.et_psd2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public void onFocusChange(View view, boolean z) {
                // The confirmation is compared with the first password, both trimmed, only when it
                // loses focus and is not blank.
                if (!z && !TextUtils.isEmpty(NewMailRegistActivity.this.et_psd2.getText().toString().trim())) {
                    if (!NewMailRegistActivity.this.et_psd.getText().toString().trim().equals(NewMailRegistActivity.this.et_psd2.getText().toString().trim())) {
                        NewMailRegistActivity.this.wrong_psd2.setVisibility(View.VISIBLE);
                        NewMailRegistActivity.this.wrong_psd2.setText("两次输入的密码不一致");
                        return;
                    }
                    NewMailRegistActivity.this.wrong_psd2.setVisibility(View.GONE);
                }
            }
        });
        // Watches the mail field. The button state combines this field's flag with the last
        // flagPsd, so it reflects whichever field changed last together with the other field's
        // last known state.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0 && !"".equals(editable)) {
                    NewMailRegistActivity.this.flagMail = true;
                } else {
                    NewMailRegistActivity.this.flagMail = false;
                }
                boolean ready = NewMailRegistActivity.this.flagMail && NewMailRegistActivity.this.flagPsd;
                NewMailRegistActivity.this.bt_register.setEnabled(ready);
                NewMailRegistActivity.this.bt_register.setBackgroundResource(ready ? R.drawable.bt_orange_selector : R.drawable.img_quanyi_background);
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        };
        // Same rule for the first password field, setting flagPsd; the confirmation field gets no
        // watcher, so it never affects the button.
        final TextWatcher textWatcher2 = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0 && !"".equals(editable)) {
                    NewMailRegistActivity.this.flagPsd = true;
                } else {
                    NewMailRegistActivity.this.flagPsd = false;
                }
                if (NewMailRegistActivity.this.flagMail && NewMailRegistActivity.this.flagPsd) {
                    NewMailRegistActivity.this.bt_register.setEnabled(true);
                    NewMailRegistActivity.this.bt_register.setBackgroundResource(R.drawable.bt_orange_selector);
                    return;
                }
                NewMailRegistActivity.this.bt_register.setEnabled(false);
                NewMailRegistActivity.this.bt_register.setBackgroundResource(R.drawable.img_quanyi_background);
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        };
        // Switches to phone sign-up and finishes this screen, so back does not return here.
        this.tv_mailregist.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NewMailRegistActivity.this.startActivityTo(NewMailRegistActivity.this, NewPhoneRegistActivity.class);
                NewMailRegistActivity.this.finish();
            }
        });
        this.tv_cb1.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Opens the terms page through JumpUtils, with a terms-of-service title.
                JumpUtils.jumpWap(NewMailRegistActivity.this, "https://passport.example/resources/html/contract.html", "服务条款");
            }
        });
        this.iv_eye.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (!NewMailRegistActivity.this.showPsd) {
                    NewMailRegistActivity.this.et_psd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    NewMailRegistActivity.this.et_psd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                NewMailRegistActivity.this.showPsd = !NewMailRegistActivity.this.showPsd;
                NewMailRegistActivity.this.et_psd.postInvalidate();
                CharSequence text = NewMailRegistActivity.this.et_psd.getText();
                if (text instanceof Spannable) {
                    Selection.setSelection((Spannable) text, text.length());
                }
            }
        });
        this.bt_register.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NewMailRegistActivity.this.submitRegister();
            }
        });
        // Opens the resend-mail screen without finishing this one.
        this.tv_send1.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NewMailRegistActivity.this.startActivityTo(NewMailRegistActivity.this, WicityResendMailActivity.class);
            }
        });
        this.et_psd.addTextChangedListener(textWatcher2);
        this.et_phone.addTextChangedListener(textWatcher);
    }

    /**
     * Checks run in order: terms checkbox, then mail format, then PublicValidate with the mail,
     * both passwords, the value 1 and this activity. A false result from PublicValidate stops the
     * submit and shows no message here.
     */
    protected void submitRegister() {
        if (!this.cb_treaty.isChecked()) {
            DialogUtil.showDialog(this, "提示", getString(R.string.please_confirm_lisence), "确定", "", null, null);
            return;
        }
        String trim = this.et_phone.getText().toString().trim();
        String trim2 = this.et_psd.getText().toString().trim();
        // The format check repeats the focus check because the button can be pressed without the
        // mail field ever losing focus.
        if (!trim.matches("^([a-z0-9A-Z]?)+[a-z0-9A-Z]@((139)?\\.)+[a-zA-Z]{2,}$")) {
            ToastUtil.showShortToast("请输入正确的139邮箱");
        } else if (!PublicValidate.userInfoMailValidate(trim, trim2, this.et_psd2.getText().toString().trim(), 1, this)) {
        } else {
            // Both values go through the shared CipherHelper. UserRegister gets the encrypted
            // password, while the plain mail goes in as its second argument and inside UserInfo.
            String a = CipherHelper.getInstance().encrypt(trim2);
            this.encryptedMail = CipherHelper.getInstance().encrypt(trim);
            this.encryptedPsd = a;
            // Every profile field is set explicitly, mostly to empty strings, with havechildren 1
            // and sex, user class and status 0.
            UserInfo userInfo = new UserInfo();
            userInfo.setAddress("");
            userInfo.setAreacode("");
            userInfo.setBirthday("");
            userInfo.setEcCode("");
            userInfo.setExtensionInfos(null);
            userInfo.setFaith("");
            userInfo.setFolk("");
            userInfo.setHavechildren("1");
            userInfo.setIdcard("");
            userInfo.setInterests("");
            userInfo.setMail(trim);
            userInfo.setMarried("");
            userInfo.setMobnum("");
            userInfo.setName("");
            userInfo.setNationality("");
            userInfo.setPassPortID("");
            userInfo.setUserID("");
            userInfo.setPolity("");
            userInfo.setPostcode("");
            userInfo.setProfession("");
            userInfo.setSchool("");
            userInfo.setSalary("");
            userInfo.setSex("0");
            userInfo.setUserclass("0");
            userInfo.setUsername("");
            userInfo.setUserstatus("0");
            // The city code comes from preferences and is empty if none was saved. The client
            // version string is android-V plus the version name, for example android-V3.2.1.
            String a2 = Preferences.getInstance().getString("citycode", "");
            String str = "android-V" + AppUtil.getVersionName(this);
            int a3 = AppUtil.getVersionCode(this);
            UserRegister userRegister = new UserRegister("", trim, userInfo, "", a, "2", "", str, a2, a3, AppUtil.getClientInfo(NewMailRegistActivity.this));
            RegisterLoader registerLoader = new RegisterLoader(this);
            // The callbacks run in the order the loader calls them: onLoadStart shows the loading
            // indicator, which onLoadError hides when it has a message and handleSchema hides in
            // every case.
            registerLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
                @Override
                public void onPaserEnd(Object obj) {
                    handleSchema((UserRegisterSchema) obj);
                }

                @Override
                public void onLoadError(String str2) {
                    // A message containing the internal-error text is replaced by the
                    // inner_timeout string; any other non-empty message is shown as it is.
                    if (!TextUtils.isEmpty(str2)) {
                        AppUtil.hideLoading();
                        if (str2.contains("系统内部错误")) {
                            DialogUtil.showDialog(NewMailRegistActivity.this, "提示", NewMailRegistActivity.this.getString(R.string.inner_timeout), "确定", "", null, null);
                        } else {
                            DialogUtil.showDialog(NewMailRegistActivity.this, "提示", str2, "确定", "", null, null);
                        }
                    }
                }

                public void handleSchema(UserRegisterSchema userRegisterSchema) {
                    AppUtil.hideLoading();
                    // A null parsed reply is treated like a timeout rather than passed on.
                    if (userRegisterSchema != null) {
                        NewMailRegistActivity.this.handleRegisterResult(userRegisterSchema);
                    } else {
                        DialogUtil.showDialog(NewMailRegistActivity.this, "提示", NewMailRegistActivity.this.getString(R.string.inner_timeout), "确定", "", null, null);
                    }
                }

                @Override
                public void onLoadStart() {
                    AppUtil.showLoading(NewMailRegistActivity.this);
                }

                @Override
                public void onLoadEnd() {
                }
            });
            // Sends operation userregisterreq with code 20030; the send layout is made visible
            // right after the load starts, before any reply arrives.
            registerLoader.startLoad("https://client.service.example/AppClientServer/service/rpc", "userregisterreq", "20030", userRegister.getMessageStr());
            this.rl_send1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every view in activity_mail_regist_new. The mail field gets a NoticeInputFilter
     * built with 32 and a message that the mail may not exceed 32 characters.
     */
    private void initViews() {
        InputFilter[] inputFilterArr = {new NoticeInputFilter(32, "邮箱长度不能超过32位")};
        this.ui_title = (TitleView) findViewById(R.id.phone_regist_title);
        this.tv_mailregist = (TextView) findViewById(R.id.tv_mailregist_activity);
        this.tv_cb1 = (TextView) findViewById(R.id.tv_cb1);
        this.et_psd = (EditText) findViewById(R.id.et_psd);
        this.iv_eye = (ImageView) findViewById(R.id.eye);
        EmailAutoCompleteTextView emailAutoCompleteTextView = (EmailAutoCompleteTextView) findViewById(R.id.et_phone);
        this.et_phone = emailAutoCompleteTextView;
        emailAutoCompleteTextView.setFilters(inputFilterArr);
        this.rl_send1 = (RelativeLayout) findViewById(R.id.send_layout);
        this.tv_send1 = (TextView) findViewById(R.id.tv_send1);
        this.bt_register = (Button) findViewById(R.id.bt_login);
        this.cb_treaty = (CheckBox) findViewById(R.id.cb);
        this.iv_eye2 = (ImageView) findViewById(R.id.eye2);
        this.wrong_mail = (TextView) findViewById(R.id.wrong_mail);
        this.wrong_psd = (TextView) findViewById(R.id.wrong_psd);
        this.wrong_psd2 = (TextView) findViewById(R.id.wrong_psd2);
        this.et_psd2 = (EditText) findViewById(R.id.et_psd2);
    }

    /**
     * Overrides the base version with a plain explicit intent started from the given context;
     * nothing is finished here.
     */
    @Override // com.cylalix.activity.base.BaseActivity
    public void startActivityTo(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * Branches on the server result code. Success shows the go-to-mailbox dialog; 301083 stores
     * the encrypted mail under user_active and shows the activation dialog; 301002 offers login;
     * 301199 shows a message and goes straight to login; 301202 goes to login only when the dialog
     * button is pressed; any other code is shown as text. An exception in any branch falls back to
     * a dialog with the code's message.
     */
    private void handleRegisterResult(UserRegisterSchema userRegisterSchema) {
        try {
            if (ResultUtil.isSuccess(userRegisterSchema.getResult())) {
                showRegisterSuccess();
            } else if ("301083".equals(userRegisterSchema.getResult())) {
                Preferences.getInstance().putString("user_active", this.encryptedMail);
                new UserActiveDialog(NewMailRegistActivity.this).show();
            } else if ("301002".equals(userRegisterSchema.getResult())) {
                showValidateTip();
            } else if ("301199".equals(userRegisterSchema.getResult())) {
                DialogUtil.showDialog(this, "提示", getString(R.string.mail_register), "确定", "", null, null);
                startActivity(new Intent(this, WicityLoginActivity.class));
                finish();
            } else if ("301202".equals(userRegisterSchema.getResult())) {
                DialogUtil.showDialog(this, "提示", getString(R.string.regest_lisence_already), "确定", "", new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        NewMailRegistActivity.this.startActivityTo(NewMailRegistActivity.this, WicityLoginActivity.class);
                        NewMailRegistActivity.this.finish();
                    }
                }, null);
            } else {
                showErrorMessage(userRegisterSchema.getResult());
            }
        } catch (Exception unused) {
            DialogUtil.showDialog(this, "提示", ResultUtil.getResultMessage(userRegisterSchema.getResult()), "确定", "", null, null);
        }
    }

    /**
     * The go-to-mailbox button starts login, opens the mailbox site with a VIEW intent, then
     * finishes. Because this screen is gone, backing out of the browser lands on login; cancel
     * only closes the dialog.
     */
    private void showRegisterSuccess() {
        DialogUtil.showDialog(this, "提示", getString(R.string.register_email_message_success), "去邮箱", "取消", new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NewMailRegistActivity.this.startActivity(new Intent(NewMailRegistActivity.this.getApplicationContext(), WicityLoginActivity.class));
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(NewMailRegistActivity.this.getMailUrl()));
                NewMailRegistActivity.this.startActivity(intent);
                NewMailRegistActivity.this.finish();
            }
        }, null);
    }

    private void showValidateTip() {
        DialogUtil.showDialog(this, "提示", getString(R.string.validate_tip), "去登录", "取消", new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NewMailRegistActivity.this.startActivityTo(NewMailRegistActivity.this, WicityLoginActivity.class);
            }
        }, null);
    }

    private void showErrorMessage(String str) {
        // Cuts the trailing underscore and parses the rest as an int, so 12345_ loads resource
        // 12345. A non-numeric prefix makes parseInt throw NumberFormatException, which
        // handleRegisterResult catches.
        String f = ResultUtil.getResultMessage(str);
        // A message ending in "_" holds a string resource id
        if (f.endsWith("_")) {
            f = (String) getResources().getText(Integer.parseInt(f.substring(0, f.length() - 1)));
        }
        DialogUtil.showDialog(this, "提示", f, "确定", "", null, null);
    }

    private String getMailUrl() {
        String obj = this.et_phone.getText().toString();
        if (obj.contains("vip.sina.com")) {
            return "http://mail.sina.com.cn";
        }
        return "http://mail." + obj.substring(obj.indexOf("@") + 1, obj.length());
    }
}
