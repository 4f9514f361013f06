/*
 * Runs the sign-in screen. It offers three ways to log in: an account (email or digits) with a
 * password, a phone number with an SMS dynamic code, and a one-tap token login through the
 * AuthnHelper SDK. onCreate builds a two-page ViewPager, with the account page at index 0 and the
 * phone page at index 1, and reads its flags from the Intent and from Preferences. The account and
 * phone paths validate input, encrypt fields with CipherHelper and post through UserLoginManager.
 * The one-tap path first gets a token from the SDK and posts that. When a parsed response arrives,
 * decryptSchema restores plain fields, and a handler writes the session into Preferences, starts
 * push, broadcasts success and finishes. The fields account, loginPhone, password and loadTime
 * carry state from each request into its callback. An SMS receiver, registered on every resume,
 * copies a parsed code into the phone page's password box.
 */
package com.cylalix.activity.login;

import com.cylalix.control.content.JumpUtils;
import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.annotation.RequiresApi;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.aoe.sdk.AoiSDK;
import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.cmcc.sso.sdk.auth.TokenListener;
import com.cmcc.sso.sdk.common.Config;
import com.cylalix.activity.MainTabActivity;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.login.dialog.TipStrings;
import com.cylalix.activity.login.dialog.LisenceUpdateActivity;
import com.cylalix.common.sms.SmsCodeUtil;
import com.cmic.cmlife.common.adapter.NormalViewPagerAdapter;
import com.cylalix.bean.req.GetDynamicPwd;
import com.cylalix.bean.req.OneKeyLoginReq;
import com.cylalix.bean.req.UserLogin;
import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.bean.resp.QueryMobileResp;
import com.cylalix.bean.resp.ResourceSchema;
import com.cmic.cmlife.model.user.UserInfo;
import com.cmic.cmlife.model.login.bean.UserLoginSchema;
import com.cmic.cmlife.model.user.UserLogo;
import com.cylalix.dialog.UserActiveDialog;
import com.cylalix.manager.GetDynamicPwdManager;
import com.cylalix.manager.UserLoginManager;
import com.cylalix.manager.AbstractWebManager.OnWebLoadListener;
import com.cylalix.log.PageLogger;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.PublicValidate;
import com.cylalix.util.AppUtil;
import com.cylalix.util.CryptoUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.AutoLoginDialog;
import com.cylalix.views.EmailAutoCompleteTextView;
import com.cylalix.views.RedAlertDialog;
import com.cylalix.views.TitleView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.china.aoi.AoiUtils;
import com.cylalix.wicity.china.aoi.MyAoiCallBack;
import com.cylalix.wicity.core.CipherHelper;
import com.cylalix.wicity.core.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class WicityLoginActivity extends BaseActivity {

    private View dynamicLine;
    private View mailLine;
    private TextView tvMail;
    private TextView tvDynamic;
    private ViewPager viewPager;
    /**
     * Starts at -1 so that the first showPage(0) call differs from it and applies the tab styling.
     * After that, showPage only restyles when the page actually changes.
     */
    private int currentPage = -1;
    /**
     * Holds the two inflated pages in adapter order: index 0 is the account page and index 1 is
     * the phone page. onClick and showPage both rely on this order.
     */
    private ArrayList<View> pageViews;
    private Button phoneLoginButton;
    private Button accountLoginButton;

    //电话号码
    private EditText phoneInput;
    // 动态版密码
    private EditText phonePasswordInput;
    /**
     * Tapping this icon on the phone page runs the permission and network checks that lead to
     * oneKeyLogin. The account page has its own icon with the same logic.
     */
    private ImageView dynamicAutoIcon;
    private CheckBox dynamicAutoLoginBox;
    private TextView getCodeButton;
    private TextView forgetPasswordText;
    private TextView wrongPhone;
    private TextView wrongPassword;
    private TextView wrongAccount;

    // 账户登录
    private EmailAutoCompleteTextView accountInput;
    private EditText accountPasswordInput;
    private ImageView eyeIcon;
    private ImageView accountAutoIcon;
    /**
     * False means the account password is masked. The eye icon listener flips it after swapping
     * the transformation method, so the flag describes the state that was just applied.
     */
    boolean passwordVisible = false;

    /**
     * Both default to true. The phone handler and the account handler save them to Preferences on
     * success as dynamic_autoLogin and static_autoLogin respectively.
     */
    private boolean staticAutoLogin = true, dynamicAutoLogin = true;
    /**
     * Holds the plain, trimmed account-page password from loginByAccount until handleAccountLogin
     * saves it with putSecureString. loginByPhone uses a local variable of the same name and
     * leaves this field alone.
     */
    private String password;

    /**
     * Set to this at the end of onCreate, after initViews. Listeners created in initViews only
     * read it later, when clicked or called back.
     */
    private Context context;
    private ResourceSchema resourceSchema;
    /**
     * Read from the launching Intent. When true, a successful login calls reportResource, and the
     * back key goes to the main tab instead of closing normally.
     */
    private boolean isSingleLogin = false;
    private Preferences prefs;
    private TitleView titleView;

    /**
     * The account page's watchers and the phone page's watchers write these same two flags, so
     * text typed on one page counts toward the other page's button state.
     */
    boolean phoneFilled = false; // 电话号码是否填充
    boolean passwordFilled = false;// 密码是否填充
    /**
     * Starts as the typed account, then is overwritten with its CipherHelper-encrypted form before
     * the request. The handlers later read that encrypted value as a fallback username or mobile
     * number, and handleAccountLogin saves it as useraccount.
     */
    private String account; // 手机号\用户名\邮箱
    /**
     * Reset to 0 before each request. onLoadEnd sets it to the elapsed milliseconds, and
     * PageLogger.logLoginResult reports whatever value it holds at that moment.
     */
    private long loadTime;
    /**
     * The plain account or phone number, copied before account is encrypted. It is saved as
     * user_login_num or user_active, and openRegister passes it on as phoneNum.
     */
    private String loginPhone;
    /**
     * Mirrors the IsfirstDialog preference, which defaults to true. Together with autoLoginDeny it
     * decides whether loginWithToken asks for confirmation.
     */
    private boolean isFirstDialog;
    private boolean autoLoginDeny;
    /**
     * The 60-second countdown that runs after a code is sent. onDestroy cancels it so it stops
     * touching getCodeButton.
     */
    private CountDownTimer codeTimer;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_wicity);
        PageLogger.logEvent(this, "4", "登录_WicityLoginActivity");

        // A missing Intent leaves isSingleLogin false and resourceSchema null.
        Intent intent = getIntent();
        if (intent != null) {
            isSingleLogin = intent.getBooleanExtra("isSingleLogin", false);
            resourceSchema = (ResourceSchema) intent.getSerializableExtra("resourceschema");
        }
        // prefs is kept for handleLicenseResult. The rest of the class calls
        // Preferences.getInstance() directly.
        prefs = Preferences.getInstance();
        initViews(); // 初始化界面

        //获取auto dialog状态
        boolean isShow = Preferences.getInstance().getBoolean("IsfirstDialog", true);
        isFirstDialog = isShow;
        //获取autodialog 拒绝使用一键登录状态，
        boolean isDeny = Preferences.getInstance().getBoolean("AutoLoginDeny", false);
        autoLoginDeny = isDeny;
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers on every resume. registerSmsReceiver reuses the existing receiver object when
        // it is still set, and openRegister and onDestroy clear it.
        registerSmsReceiver();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initViews() {
        dynamicLine = findViewById(R.id.line_dongtai);
        mailLine = findViewById(R.id.line_mail);
        tvDynamic = (TextView) findViewById(R.id.tv_dynamic);
        tvMail = (TextView) findViewById(R.id.tv_mail);
        viewPager = (ViewPager) findViewById(R.id.tabs);
        titleView = (TitleView) findViewById(R.id.login_title);

        // The pages must be created before the adapter is built, because NormalViewPagerAdapter is
        // given the finished list.
        pageViews = createPageViews();
        NormalViewPagerAdapter adapter = new NormalViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Highlights the account tab to match the pager's initial item 0.
        showPage(0);

        titleView.setBackVisible(View.VISIBLE);
        titleView.setTitle("");
        titleView.setTextVisible(View.VISIBLE);
        titleView.setVisible(View.VISIBLE);
        titleView.setRightText("新用户注册");
        // Opens registration without a phoneNum extra, unlike openRegister, which can prefill the
        // number.
        titleView.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,NewPhoneRegistActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ArrayList<View> createPageViews() {
        ArrayList<View> pageViews = new ArrayList<View>();
        LayoutInflater pageLayoutInflater = getLayoutInflater();
        // Inflated with a null parent because the ViewPager adapter attaches the page later.
        View loginByPhone = pageLayoutInflater.inflate(R.layout.activity_phone_login, null);
        dynamicAutoIcon = (ImageView) loginByPhone.findViewById(R.id.img_auto);
        phoneInput = (EditText) loginByPhone.findViewById(R.id.et_phone);
        phonePasswordInput = (EditText) loginByPhone.findViewById(R.id.et_psd);
        phoneLoginButton = (Button)loginByPhone.findViewById(R.id.bt_login);
        getCodeButton = (TextView) loginByPhone.findViewById(R.id.tv_yanzhengma);
        wrongPhone = (TextView) loginByPhone.findViewById(R.id.wrong_phone);
        wrongPassword = (TextView) loginByPhone.findViewById(R.id.wrong_password1);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // The dynamic password box also uses the phone keypad, since the code it expects is
        // numeric.
        phonePasswordInput.setInputType(InputType.TYPE_CLASS_PHONE);
        //手机号格式化
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher(Locale.CHINA.getCountry()));
        // phoneTextWatcher overrides all three callbacks without calling super, so it only updates
        // phoneFilled. The formatting itself comes from the watcher added on the line above.
        phoneInput.addTextChangedListener(phoneTextWatcher);
        phonePasswordInput.addTextChangedListener(passwordTextWatcher);

        // Takes one of three paths. If SEND_SMS is not granted and mobile data is not connected, a
        // dialog offers only cancel or settings. Otherwise, below API 23 the app-op check runs,
        // and a result of 1 shows a dialog that still allows login, while any other value logs in
        // directly. On API 23 and up, with the permission or mobile data present, login starts at
        // once.
        dynamicAutoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // True only when the mobile NetworkInfo exists and its state is CONNECTED. Wi-Fi
                // alone leaves it false.
                boolean mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;

                if (ContextCompat.checkSelfPermission(WicityLoginActivity.this,Manifest.permission.SEND_SMS)!= PackageManager.PERMISSION_GRANTED && !mobile) {

                   new AlertDialog.Builder(WicityLoginActivity.this)
                           .setTitle("提示")
                           .setCancelable(false)
                           .setMessage("需要正常使用一键登录，请前往权限管理打开‘发送短信’权限")
                           .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                               }
                           }).setPositiveButton("去设置",new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           Intent localIntent = new Intent();
                           localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           // Opens this app's own system details page, addressed by the package
                           // URI built on the next line.
                           localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                           localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                           startActivity(localIntent);

                       }
                   }).show();
               } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){

                    // Calls the reflective check with the op number and name given here. Any value
                    // other than 1, including -1 when the check cannot run, falls through to
                    // oneKeyLogin.
                    int appOps = checkAppOperation(WicityLoginActivity.this, 20, "android:send_sms");
                   if (appOps == 1){
                       new AlertDialog.Builder(WicityLoginActivity.this)
                               .setTitle("提示")
                               .setCancelable(false)
                               .setMessage("需要正常使用一键登录，请前往权限管理打开‘发送短信’权限")
                               .setNegativeButton("仍要登录",new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       oneKeyLogin();
                                       dialog.dismiss();
                                   }
                               }).setPositiveButton("去设置",new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               Intent localIntent = new Intent();
                               localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                               localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                               localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                               startActivity(localIntent);

                           }
                       }).show();

                   }else {
                       oneKeyLogin();
                   }


               } else  {
                   oneKeyLogin();
               }
            }
        });


        // The account page is inflated after the phone page but is added to the list first, which
        // makes it page 0.
        View loginByAccount = pageLayoutInflater.inflate(R.layout.activity_login_new, null);
        // 邮箱
        accountInput = (EmailAutoCompleteTextView) loginByAccount.findViewById(R.id.et_phone);
        accountAutoIcon = (ImageView) loginByAccount.findViewById(R.id.img_auto);
        // 设置输入限制
        InputFilter[] inputFilters = new InputFilter[]{new NoticeInputFilter(32, "登录账号不能超过32位")};
        accountInput.setFilters(inputFilters);


        accountPasswordInput = (EditText)loginByAccount.findViewById(R.id.et_psd);
        // Returning false lets the EditText handle the touch as usual after focus-in-touch-mode is
        // turned back on.
        accountPasswordInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                accountPasswordInput.setFocusableInTouchMode(true);
                return false;
            }
        });

        accountLoginButton = (Button) loginByAccount.findViewById(R.id.bt_login);
        forgetPasswordText = (TextView) loginByAccount.findViewById(R.id.tv_forget);
        wrongAccount = (TextView) loginByAccount.findViewById(R.id.wrong_account);
        wrongPassword = (TextView) loginByAccount.findViewById(R.id.wrong_password2);
        eyeIcon = (ImageView) loginByAccount.findViewById(R.id.eye);
        eyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!passwordVisible) {
                    eyeIcon.setImageResource(R.drawable.close_eye);
                    // HideReturnsTransformationMethod shows the text plainly, and
                    // PasswordTransformationMethod masks it again.
                    accountPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eyeIcon.setImageResource(R.drawable.show_eye);
                    accountPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                accountPasswordInput.postInvalidate();
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = accountPasswordInput.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });

        // Repeats the phone page icon's three-way permission and network decision, so a change to
        // that flow has to be made in both listeners.
        accountAutoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                boolean mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;

                if (ContextCompat.checkSelfPermission(WicityLoginActivity.this,Manifest.permission.SEND_SMS)!= PackageManager.PERMISSION_GRANTED && !mobile) {

                    new AlertDialog.Builder(WicityLoginActivity.this)
                            .setTitle("提示")
                            .setCancelable(false)
                            .setMessage("需要正常使用一键登录，请前往权限管理打开‘发送短信’权限")
                            .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("去设置",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent localIntent = new Intent();
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(localIntent);

                        }
                    }).show();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){

                    int appOps = checkAppOperation(WicityLoginActivity.this, 20, "android:send_sms");
                    if (appOps == 1){
                        new AlertDialog.Builder(WicityLoginActivity.this)
                                .setTitle("提示")
                                .setCancelable(false)
                                .setMessage("需要正常使用一键登录，请前往权限管理打开‘发送短信’权限")
                                .setNegativeButton("仍要登录",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        oneKeyLogin();
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("去设置",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent localIntent = new Intent();
                                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(localIntent);

                            }
                        }).show();

                    }else {
                        oneKeyLogin();
                    }


                } else  {
                    oneKeyLogin();
                }
            }
        });
        // Sets phoneFilled from the account field. It does not touch the login button itself.
        TextWatcher accountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0 && !"".equals(editable)) {
                    phoneFilled = true;
                } else {
                    phoneFilled = false;
                }
            }
        };

        TextWatcher accountPasswordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0 && !"".equals(editable)) {
                    passwordFilled = true;
                } else {
                    passwordFilled = false;
                }
                // The account button is recomputed only here, from the password field. Its state
                // reflects phoneFilled as it stood at the last password edit.
                if (phoneFilled && passwordFilled) {
                    accountLoginButton.setEnabled(true);
                    accountLoginButton.setBackgroundResource(R.drawable.bt_orange_selector);
                } else {
                    accountLoginButton.setEnabled(false);
                    accountLoginButton.setBackgroundResource(R.drawable.img_quanyi_background);
                }
            }
        };
        accountInput.addTextChangedListener(accountTextWatcher);
        accountPasswordInput.addTextChangedListener(accountPasswordTextWatcher);

        // Must run after both pages are inflated, because it binds views from each of them.
        bindClickListeners(); // 绑定点击监听器

        // Adding the account page before the phone page fixes positions 0 and 1, which showPage
        // and onClick assume.
        pageViews.add(loginByAccount);
        pageViews.add(loginByPhone);
        return pageViews;
    }


    /**
     * Sends all four clickable views to the one clickListener, which tells them apart by
     * reference.
     */
    private void bindClickListeners() {
        // 绑定点击监听器
        phoneLoginButton.setOnClickListener(clickListener);
        accountLoginButton.setOnClickListener(clickListener);
        forgetPasswordText.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
    }


    /**
     * Moves the pager and then restyles the tabs. The pager's onPageSelected also calls showPage,
     * but the currentPage check turns the second call into a no-op.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mail:
                viewPager.setCurrentItem(0);
                showPage(0);
                break;
            case R.id.ll_dynamic:
                viewPager.setCurrentItem(1);
                showPage(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any loading overlay still showing, removes the SMS receiver and stops the code
        // countdown, so none of them outlive the activity.
        AppUtil.hideLoading();
        unregisterSmsReceiver();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
    /**
     * Only onPageSelected does any work here; it keeps the tab styling in step when the user
     * swipes.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int position) {
        }

        public void onPageScrolled(int position,
                                   float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            showPage(position);
        }
    };

    /**
     * Page 1 highlights the dynamic tab and any other value highlights the mail tab. For example,
     * the first showPage(0), from -1, shows mailLine, colors tvMail with the highlight and dims
     * tvDynamic.
     */
    public void showPage(int page) {
        // 更换底部样式
        if (page != currentPage) {
            if (page == 1) { // 选中动态版切换
                dynamicLine.setVisibility(View.VISIBLE);
                mailLine.setVisibility(View.INVISIBLE);
                tvDynamic.setTextColor(Color.parseColor("#6cbaec"));
                tvMail.setTextColor(Color.parseColor("#55000000"));
            } else {
                mailLine.setVisibility(View.VISIBLE);
                dynamicLine.setVisibility(View.INVISIBLE);
                tvMail.setTextColor(Color.parseColor("#6cbaec"));
                tvDynamic.setTextColor(Color.parseColor("#55000000"));
            }
            currentPage = page;
        }
    }

    final PhoneNumberFormattingTextWatcher phoneTextWatcher = new PhoneNumberFormattingTextWatcher(Locale.CHINA.getCountry()) {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().length() > 0 && !"".equals(editable)) {
                phoneFilled = true;
            } else {
                phoneFilled = false;
            }
        }
    };

    /**
     * Sets passwordFilled from the dynamic password field, then enables the phone login button and
     * gives it the orange background only when both flags are true.
     */
    final TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().length() > 0 && !"".equals(editable)) {
                passwordFilled = true;
            } else {
                passwordFilled = false;
            }
            if (phoneFilled && passwordFilled) {
                phoneLoginButton.setEnabled(true);
                phoneLoginButton.setBackgroundResource(R.drawable.bt_orange_selector);
            } else {
                phoneLoginButton.setEnabled(false);
                phoneLoginButton.setBackgroundResource(R.drawable.img_quanyi_background);
            }
        }
    };

    /**
     * Compares the clicked view by reference against the four bound views. Forgotten password is
     * handed to JumpWapTools.getPsdBack.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == phoneLoginButton) { // 动态版登录
                loginByPhone();
            } else if (view == accountLoginButton) { // 账户登录
                loginByAccount();
            } else if (view == getCodeButton) { // 获取验证码
                requestDynamicCode();
            } else if (view == forgetPasswordText) { // 忘记密码
                JumpWapTools.getPsdBack(WicityLoginActivity.this);
            }
        }
    };

    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            if (compoundButton == dynamicAutoLoginBox) {
                dynamicAutoLogin = checked;
            } else {
                staticAutoLogin = checked;
            }
        }
    };

    /**
     * 动态版登录
     */
    private void loginByPhone() {
        // Trims the text and removes the spaces that the formatting watcher inserted, so "138 0013
        // 8000" becomes "13800138000".
        account = phoneInput.getText().toString().trim().replace(" ", "");
        String password = phonePasswordInput.getText().toString().trim();

        if (account == null || "".equals(account)) {
            DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                    getString(R.string.phone_null),
                    "确定",
                    "", null, null);
        } else if (!account.matches("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0135678])|(147)|(198))\\d{8}$")) {
            DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                    getString(R.string.phone_wrong),
                    "确定",
                    "", null, null);
        } else if (PublicValidate.userAccountLoginValidate(account, password, WicityLoginActivity.this)) {
            // The plain number is kept in loginPhone before account is overwritten with its
            // encrypted form. The password is encrypted into a local copy only.
            loginPhone = account;
            account = CipherHelper.getInstance().encrypt(account);
            password = CipherHelper.getInstance().encrypt(password);

            String cityCode = Preferences.getInstance().getString("citycode", "");
            String appversion = "android-V"
                    + AppUtil.getVersionName(WicityLoginActivity.this);
            int devicesource = AppUtil.getVersionCode(WicityLoginActivity.this);

            // The fourth argument is "1" here and "0" in loginByAccount. The account path also
            // sends a hash-and-cipher password instead of a plain cipher value.
            UserLogin userLogin = new UserLogin(account, password, "", "1", "2",
                    appversion, cityCode, devicesource, AppUtil.getDeviceInfo(WicityLoginActivity.this));
            UserLoginManager loginClient = new UserLoginManager(WicityLoginActivity.this);
            // Captured as final so that onLoadEnd can compute the elapsed time into loadTime.
            final long start = System.currentTimeMillis();
            loadTime = 0;
            loginClient
                    .setOnWebLoadListener(new OnWebLoadListener() {

                        @Override
                        public void onPaserEnd(Object obj) {
                            handleLoginResult((UserLoginSchema) obj);
                        }

                        @Override
                        public void onLoadStart() {
                            AppUtil.showLoading(WicityLoginActivity.this);
                        }

                        // An error containing the internal-error phrase is replaced by the
                        // inner_timeout message; any other error text is shown as it is.
                        @Override
                        public void onLoadError(String error) {
                            AppUtil.hideLoading();
                            PageLogger.logLoginResult(context, "1", loadTime);
                            AppUtil.hideLoading();
                            if (error.contains("系统内部错误")) {
                                DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                                        getString(R.string.inner_timeout),
                                        "确定",
                                        "", null, null);
                            } else {
                                DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                                        error,
                                        "确定",
                                        "", null, null);
                            }
                        }

                        @Override
                        public void onLoadEnd() {
                            loadTime = System.currentTimeMillis() - start;
                        }

                        // Decrypts before anything else. A null schema gets a failure toast and a
                        // "1" log. Any non-null schema is logged with "0", whatever its result
                        // code.
                        public void handleLoginResult(UserLoginSchema loginSchema) {
                            decryptSchema(loginSchema);
                            AppUtil.hideLoading();
                            if (loginSchema != null) {
                                handleDynamicLogin(loginSchema);
                                PageLogger.logLoginResult(context, "0", loadTime);
                            } else {
                                ToastUtil.showShortToast(R.string.bind_failture);
                                PageLogger.logLoginResult(context, "1", loadTime);
                            }
                        }
                    });

            // The phone path and the account path post to the same endpoint with the same method
            // name and code; only the request body differs.
            loginClient.startLoad("https://rpc.example/AppClientServer/service/rpc",
                    "userloginreq", "20001", userLogin.getMessageStr());
        }
    }

    private void handleDynamicLogin(UserLoginSchema loginSchema) {
        // The fallback UserInfo, built from the encrypted account, is only read later for the logo
        // lookup. The success branch itself stores values from the response.
        UserInfo userinfo = loginSchema.getUserInfo();
        if (AppUtil.isEmpty(userinfo)) {
            userinfo = new UserInfo();
            userinfo.setMobnum(account);
            userinfo.setUserstatus("1");
        }
        String result = loginSchema.getResult();
        // A success code saves the session. Each other result code listed below gets its own toast
        // or dialog, and unlisted codes go to showLoginError.
        if (ResultUtil.isSuccess(result)) {
            // 保存access_token
            UserInfo userInfo = null;
            if (loginSchema != null) {
                userInfo = loginSchema.getUserInfo();
            }
            if (userInfo != null) {
                // Writes the session record key by key. handleAccountLogin writes a similar set,
                // but there areacode comes from loginSchema rather than userInfo, and it also
                // stores USER_user_code and useraccount.
                Preferences.getInstance().putBoolean("dynamic_autoLogin", dynamicAutoLogin);
                Preferences.getInstance().putString("login_access_token", userInfo.getAccess_token());
                Preferences.getInstance().putString("login_access_code", userInfo.getAccess_code());
                Preferences.getInstance().putString("invalid_date", userInfo.getInvalid_date());
                Preferences.getInstance().putString("phone_token", userInfo.getPhonebookst());
                Preferences.getInstance().putString("passportid", userInfo.getPassPortID());
                Preferences.getInstance().putString("user_id", userInfo.getUserID());
                Preferences.getInstance().putString("mobnum", userInfo.getMobnum());
                Preferences.getInstance().putString("mail", userInfo.getMail());
                Preferences.getInstance().putString("username", userInfo.getUsername());
                Preferences.getInstance().putString("userstatus", userInfo.getUserstatus());
                Preferences.getInstance().putString("birthday", userInfo.getBirthday());
                Preferences.getInstance().putString("sex", userInfo.getSex());
                Preferences.getInstance().putString("usessionid", loginSchema.getUsessionid());
                Preferences.getInstance().putString("emailstatus", userInfo.getEmailStatus());
                Preferences.getInstance().putString("phonestatus", userInfo.getPhoneStatus());
                Preferences.getInstance().putString("user_class", userInfo.getUserclass());
                Preferences.getInstance().putString("areacode", userInfo.getAreacode());
                Preferences.getInstance().putString("tgc_ticket",loginSchema.getTgc_ticket());
                Preferences.getInstance().putString("t_ticket",loginSchema.getT_ticket());
                Preferences.getInstance().putString("user_uid", loginSchema.getUid());
                Preferences.getInstance().putString("user_passid", loginSchema.getPassId());
                Preferences.getInstance().putString("user_email_address", "" + loginSchema.getEmailAddress());
                Preferences.getInstance().putString("user_yongguan_phone", "" + loginSchema.getPhone());
                Preferences.getInstance().putSecureString("userpassword", "");
                Preferences.getInstance().putString("user_Sqn", loginSchema.getSqn());
                Preferences.getInstance().putString("user_Uskid", loginSchema.getUskid());
                Preferences.getInstance().putString("user_Usk", loginSchema.getUsk());
                Preferences.getInstance().putString("user_login_num", loginPhone);

                UserLogo userLogo = userinfo.getUserlogolist();
                Log.e("aoe","启动aoe推送");
                // Push starts only after the session keys are saved. The stored aoi_token, or an
                // empty default, is then uploaded.
                AoiUtils.start(getApplicationContext());
                MyAoiCallBack.UploadAoiToken(this, Preferences.getInstance().getString("aoi_token", ""));
                Log.e("aoe","获取AOI实例:"+AoiSDK.getInstance());
                if (userLogo != null) {
                    Preferences.getInstance().putString("userlogourl", userLogo.getUserlogoURL());
                } else {
                    Preferences.getInstance().putString("userlogourl", "");
                }

                // is_login is set only after all the other session values have been written.
                Preferences.getInstance().putBoolean("is_login", true);
                ToastUtil.showShortToast(R.string.login_message_success);
                JumpUtils.sso(this);
                JumpUtils.sso(this);
                sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_login_success"));
                // License handling runs only when the response carries a non-empty upgrade type.
                // It receives this branch's result code and the decrypted phone.
                if (!StringUtil.isEmpty(loginSchema.getIsupgradetype())) {
                    handleLicenseResult(loginSchema.getResult(), loginSchema.getPhone());
                }
                if (isSingleLogin) {
                    reportResource();
                }
                if ("1".equals(loginSchema.getLoginsign())) {
                }

                // The phone path finishes without opening the main tab. handleAccountLogin starts
                // MainTabActivity before it finishes.
                finish();
            } else {
                ToastUtil.showShortToast(R.string.login_message_reuqestuserinfofialtips);
            }
        } else if ("301083".equals(result)) {
            // Saves the plain number under user_active before showing UserActiveDialog.
            Preferences.getInstance().putString("user_active", loginPhone);
            new UserActiveDialog(WicityLoginActivity.this).show();
        } else if ("1014".equals(result)) {
            ToastUtil.showShortToast(R.string.cannot_connect_service);
        } else if ("201002".equals(result) || "301035".equals(result)) {
            ToastUtil.showShortToast(R.string.validation_pasword_error);
        } else if ("301038".equals(result)) {
            DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                    getString(R.string.dym_pwd_fail_4),
                    "确定",
                    "", null, null);
        } else if ("301039".equals(result)) {
            DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                    getString(R.string.dym_pwd_fail_5),
                    "确定",
                    "", null, null);
        } else if ("301006".equals(result)) {
            DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                    "动态密码有误，请重新输入",
                    "确定",
                    "", null, null);
        } else if ("301005".equals(result)) {
            DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                    "动态密码已过期，请重新获取 ",
                    "确定",
                    "", null, null);
        } else if ("301010".equals(result)) {
            DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                    getString(R.string.not_mobile_number),
                    "确定",
                    "", null, null);
        } else if ("301011".equals(result)) {
            DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                    getString(R.string.account_exception),
                    "确定",
                    "", null, null);
        } else if ("301001".equals(result)) {
            // Here this code offers registration. The account path shows a plain num_not_exit
            // dialog for the same code.
            showNotRegisteredDialog();
        } else if ("301012".equals(result)) {
            DialogUtil.showDialog(
                    WicityLoginActivity.this, "提示",
                    "您输入的账号尚未注册或已注销",
                    "确定",
                    "", null, null);
        } else {
            showLoginError(loginSchema.getResult());
        }
    }

    /**
     * The confirm button dismisses the dialog and opens registration with the number prefilled
     * through openRegister(true). The cancel button only dismisses.
     */
    private void showNotRegisteredDialog() {
        DialogUtil.DialogClickListener clickListener = new DialogUtil.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                openRegister(true);
            }
        };
        DialogUtil.DialogClickListener clickListener2 = new DialogUtil.DialogClickListener() {

            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        };
        DialogUtil.showConfirmDialog(WicityLoginActivity.this, null,
                getString(R.string.not_regist),
                getString(R.string.login_go_reg),
                getString(R.string.cancle_title), clickListener,
                clickListener2);
    }

    /**
     * 账户登陆
     */
    private void loginByAccount() {

        // Only trims the input. Unlike the phone path, spaces inside the text are kept.
        account = accountInput.getText().toString().trim();
        password = accountPasswordInput.getText().toString().trim();
        if (account == null || "".equals(account)) {
            DialogUtil.showDialog(
                    WicityLoginActivity.this, "提示",
                    getString(R.string.account_null),
                    "确定",
                    "", null, null);
        } else if (!account.matches("^([a-z0-9A-Z]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")
                && !account.matches("([0-9]){5,11}")) {
            DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                    getString(R.string.password_wrong),
                    "确定",
                    "", null, null);
        } else if (PublicValidate.userAccountLoginValidate(account, password, WicityLoginActivity.this)) {

            String cityCode = Preferences.getInstance().getString("citycode", "");
            String appversion = "android-V"
                    + AppUtil.getVersionName(WicityLoginActivity.this);
            int devicesource = AppUtil.getVersionCode(WicityLoginActivity.this);

            loginPhone = account;
            account = CipherHelper.getInstance().encrypt(account);

            // The password is sent as a CryptoUtil hash, then "#", then a CryptoUtil cipher value.
            // The same string is saved under sshaaesword before the request starts.
            String aesPasswd= CryptoUtil.hash(password)+"#"+ CryptoUtil.encrypt(password,"YOUR_PASSWORD_KEY");
            Preferences.getInstance().putString("sshaaesword", aesPasswd);

            loadTime = 0;
            final long start = System.currentTimeMillis();
            UserLogin userLogin = new UserLogin(account, aesPasswd, "", "0", "2",
                    appversion, cityCode, devicesource, AppUtil.getDeviceInfo(WicityLoginActivity.this));
            UserLoginManager loginClient = new UserLoginManager(WicityLoginActivity.this);
            loginClient
                    .setOnWebLoadListener(new OnWebLoadListener() {

                        @Override
                        public void onPaserEnd(Object obj) {
                            handleLoginResult((UserLoginSchema) obj);
                        }

                        @Override
                        public void onLoadStart() {
                            AppUtil.showLoading(WicityLoginActivity.this);
                        }

                        // An empty error shows no dialog but is still logged as a failure.
                        @Override
                        public void onLoadError(String error) {
                            if (!TextUtils.isEmpty(error)) {
                                AppUtil.hideLoading();
                                if (error.contains("系统内部错误")) {
                                    DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                                            getString(R.string.inner_timeout),
                                            "确定",
                                            "", null, null);
                                } else {
                                    DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                                            error,
                                            "确定",
                                            "", null, null);
                                }
                            }
                            PageLogger.logLoginResult(context, "1", loadTime);
                        }

                        @Override
                        public void onLoadEnd() {
                            loadTime = System.currentTimeMillis() - start;
                        }

                        // Unlike the phone path, decryption happens inside handleAccountLogin. A
                        // null schema shows the inner_timeout dialog.
                        public void handleLoginResult(UserLoginSchema loginSchema) {
                            AppUtil.hideLoading();
                            if (loginSchema != null) {
                                handleAccountLogin(loginSchema);
                                PageLogger.logLoginResult(context, "0", loadTime);
                            } else {
                                DialogUtil.showDialog(
                                        WicityLoginActivity.this, "提示",
                                        getString(R.string.inner_timeout),
                                        "确定",
                                        "", null, null);
                                PageLogger.logLoginResult(context, "1", loadTime);
                            }
                        }
                    });
            loginClient.startLoad("https://rpc.example/AppClientServer/service/rpc",
                    "userloginreq", "20001", userLogin.getMessageStr());
        }
    }

    /**
     * 账户登陆
     */
    private void handleAccountLogin(UserLoginSchema loginSchema) {
        // Must run before the fields are read below, because the response carries several of them
        // encrypted.
        decryptSchema(loginSchema);
        UserInfo info = loginSchema.getUserInfo();
        if (AppUtil.isEmpty(info)) {
            info = new UserInfo();
            info.setUsername(account);
            info.setUserstatus("1");
        }
        // Any exception thrown while handling the result falls to the catch, which toasts the
        // response's own resultdesc.
        try {
            String result = loginSchema.getResult();
            // 登陆成功
            if (ResultUtil.isSuccess(result)) {
                // 保存access_token
                UserInfo userInfo = null;
                if (loginSchema != null) {
                    userInfo = loginSchema.getUserInfo();
                }
                if (userInfo != null) {
                    Preferences.getInstance().putBoolean("static_autoLogin", staticAutoLogin);
                    Preferences pre = Preferences.getInstance();
                    pre.putString("phone_token",
                            userInfo.getPhonebookst());
                    Preferences.getInstance().putString("login_access_token", userInfo.getAccess_token());
                    Preferences.getInstance().putString("login_access_code", userInfo.getAccess_code());
                    Preferences.getInstance().putString("invalid_date", userInfo.getInvalid_date());
                    Preferences.getInstance().putString("passportid", userInfo.getPassPortID());
                    Preferences.getInstance().putString("user_id", userInfo.getUserID());
                    Preferences.getInstance().putString("USER_user_code", userInfo.getUserCode());
                    Preferences.getInstance().putString("mobnum", userInfo.getMobnum());
                    Preferences.getInstance().putString("mail", userInfo.getMail());
                    Preferences.getInstance().putString("username", userInfo.getUsername());
                    Preferences.getInstance().putString("userstatus", userInfo.getUserstatus());
                    Preferences.getInstance().putString("birthday", userInfo.getBirthday());
                    Preferences.getInstance().putString("user_class", userInfo.getUserclass());
                    Preferences.getInstance().putString("sex", userInfo.getSex());
                    Preferences.getInstance().putString("usessionid", loginSchema.getUsessionid());
                    Preferences.getInstance().putString("emailstatus", userInfo.getEmailStatus());
                    Preferences.getInstance().putString("user_yongguan_phone", "" + loginSchema.getPhone());
                    Preferences.getInstance().putString("phonestatus", userInfo.getPhoneStatus());
                    Preferences.getInstance().putString("areacode", loginSchema.getAreacode());
                    Preferences.getInstance().putString("tgc_ticket",loginSchema.getTgc_ticket());
                    Preferences.getInstance().putString("t_ticket",loginSchema.getT_ticket());
                    Preferences.getInstance().putString("user_uid", loginSchema.getUid());
                    Preferences.getInstance().putString("user_passid", loginSchema.getPassId());
                    Preferences.getInstance().putString("user_email_address", loginSchema.getEmailAddress());
                    Preferences.getInstance().putString("user_Sqn", loginSchema.getSqn());
                    Preferences.getInstance().putString("user_Uskid", loginSchema.getUskid());
                    Preferences.getInstance().putString("user_Usk", loginSchema.getUsk());
                    UserLogo userLogo = info.getUserlogolist();

                    if (userLogo != null) {
                        Preferences.getInstance().putString("userlogourl", userLogo.getUserlogoURL());
                    } else {
                        Preferences.getInstance().putString("userlogourl", "");
                    }

                    Preferences.getInstance().putBoolean("is_login", true);
                    // this.account holds the encrypted account at this point. The plain password
                    // from the field is stored through putSecureString.
                    Preferences.getInstance().putString("useraccount", this.account);
                    Preferences.getInstance().putSecureString("userpassword", password);
                    Preferences.getInstance().putString("user_login_num", loginPhone);

                    AoiUtils.start(getApplicationContext());

                    MyAoiCallBack.UploadAoiToken(this, Preferences.getInstance().getString("aoi_token", ""));
                    ToastUtil.showShortToast(R.string.login_message_success);
                    JumpUtils.sso(this);
                    JumpUtils.sso(this);
                    sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_login_success"));
                    if (!StringUtil.isEmpty(loginSchema.getIsupgradetype())) {
                        handleLicenseResult(loginSchema.getResult(), loginSchema.getPhone());
                    }
                    if (isSingleLogin) {
                        reportResource();

                    }

                    // Opens the main tab before finishing, so the user lands there rather than on
                    // the screen that launched login.
                    MainTabActivity.startMainTab(this);
                    finish();
                } else {
                    ToastUtil.showShortToast(R.string.login_message_reuqestuserinfofialtips);
                }
            } else if ("301083".equals(result)) {
                Preferences.getInstance().putString("user_active", loginPhone);
                new UserActiveDialog(WicityLoginActivity.this).show();
            } else if ("301003".equals(result)) {
                // 密码错误
                ToastUtil.showShortToast(R.string.password_fail);
            } else if ("1014".equals(result)) {
                ToastUtil.showShortToast(R.string.cannot_connect_service);
            } else if ("301038".equals(result)) {
                DialogUtil.showDialog(WicityLoginActivity.this, "提示", getString(R.string.dym_pwd_fail_4), "确定", "", null, null);
            } else if ("301039".equals(result)) {
                DialogUtil.showDialog(WicityLoginActivity.this, "提示", getString(R.string.dym_pwd_fail_5), "确定", "", null, null);
            } else if ("301001".equals(result)) {
                DialogUtil.showDialog(WicityLoginActivity.this, "提示", getString(R.string.num_not_exit), "确定", "", null, null);
            } else if ("301012".equals(result)) {
                DialogUtil.showDialog(WicityLoginActivity.this, "提示", "您输入的账号尚未注册或已注销", "确定", "", null, null);
            } else {
                showLoginError(loginSchema.getResult());
            }
        } catch (Exception e) {
            ToastUtil.showShortToast(loginSchema.getResultdesc());
        }
    }

    /**
     * 解密结果
     */
    private void decryptSchema(UserLoginSchema loginSchema) {
        // Returns early on null so that every caller can pass the raw parsed object.
        if (loginSchema == null) {
            return;
        }
        UserInfo userInfo = loginSchema.getUserInfo();

        // Decrypts in place in this order. If getUserInfo() is null, the first userInfo call
        // throws, the exception is caught, and only the three schema fields end up decrypted.
        try {
            loginSchema.setPassId(CipherHelper.getInstance().decrypt(loginSchema.getPassId()));
            loginSchema.setPhone(CipherHelper.getInstance().decrypt(loginSchema.getPhone()));
            loginSchema.setEmailAddress(CipherHelper.getInstance().decrypt(loginSchema.getEmailAddress()));
            userInfo.setUserID(CipherHelper.getInstance().decrypt(userInfo.getUserID()));
            userInfo.setPassPortID(CipherHelper.getInstance().decrypt(userInfo.getPassPortID()));
            userInfo.setMobnum(CipherHelper.getInstance().decrypt(userInfo.getMobnum()));
            userInfo.setMail(CipherHelper.getInstance().decrypt(userInfo.getMail()));
            userInfo.setUsername(CipherHelper.getInstance().decrypt(userInfo.getUsername()));
            userInfo.setUserCode(CipherHelper.getInstance().decrypt(userInfo.getUserCode()));
            userInfo.setSex(CipherHelper.getInstance().decrypt(userInfo.getSex()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Passes the ResourceSchema from the launching Intent to JumpUtils.Jump. It is only called
     * when isSingleLogin is true.
     */
    private void reportResource() {
        JumpUtils.Jump(resourceSchema, this, "");
    }

    /**
     * 打开注册页面
     */
    private void openRegister(boolean needBack) {
        // Drops the SMS receiver before leaving. onResume registers it again when the user comes
        // back.
        unregisterSmsReceiver();
        Intent intent = new Intent(this, NewPhoneRegistActivity.class);
        if (needBack) {
            intent.putExtra("phoneNum", loginPhone);
        }

        this.startActivity(intent);
    }

    /**
     * Passed to AuthnHelper.getAccessToken in oneKeyLogin.
     */
    String appId = "YOUR_APP_ID";
    String appSecret = "YOUR_APP_SECRET";
    /**
     * Replaced with a new instance each time oneKeyLogin runs.
     */
    public AuthnHelper authnHelper;

    /**
     * 获取验证码
     */
    private void requestDynamicCode() {
        final String mobileNumber = phoneInput.getText().toString().trim().replace(" ", "");
        if (PublicValidate.userPhoneReisterValidate(mobileNumber, WicityLoginActivity.this)) {
            // Stored before the query so that the register button in the not-registered dialog can
            // prefill this number.
            loginPhone = mobileNumber;
            MobileQueryTask task = new MobileQueryTask();
            task.setOnQueryEndListener(new MobileQueryTask.QueryEndListener() {

                @Override
                public void onQueryEnd(boolean valid,
                                 QueryMobileResp response) {
                    if (valid) {
                        // Among valid numbers, a statue of "2" leads to the not-registered dialog,
                        // and any other statue requests the dynamic password. An invalid number
                        // shows the not_chinamobile message.
                        if ("2".equals(response.statue)) {
                            AppUtil.hideLoading();
                            DialogUtil.showDialog(WicityLoginActivity.this,
                                    "提示",
                                    getString(R.string.not_regist),
                                    "去注册", "取消",
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {
                                            openRegister(true);
                                        }
                                    }, null);
                        } else {
                            requestDynamicPassword(mobileNumber);
                            // 获取动态密码
                        }
                    } else {
                        AppUtil.hideLoading();
                        DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                                getString(R.string.not_chinamobile),
                                "确定",
                                "", null, null);
                    }
                }
            });
            task.query(WicityLoginActivity.this, "login", mobileNumber);
        }

    }

    BroadcastReceiver smsReceiver;

    public void registerSmsReceiver() {
        if (smsReceiver == null) {
            // Built only once and kept until unregisterSmsReceiver clears it.
            smsReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equalsIgnoreCase("android.provider.Telephony.SMS_RECEIVED")) {
                        String smsCode = SmsCodeUtil.parseCode(context, intent);
                        // Only a non-empty parsed code replaces the text in the dynamic password
                        // box.
                        if (phonePasswordInput != null && !TextUtils.isEmpty(smsCode)) {
                            phonePasswordInput.setText(smsCode);
                        }
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The filter is registered with the highest priority an int allows.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, filter);
    }

    public void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered. Catching that lets
            // this method run safely from both onDestroy and openRegister.
            try {
                unregisterReceiver(smsReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clearing the field makes the next registerSmsReceiver call build a fresh receiver.
            smsReceiver = null;
        }
    }

    private void handleLicenseResult(String result, String user_phone) {

        // Maps the result code to a license type: "301200" gives 1, "301201" gives 2 and anything
        // else gives 0. The type is broadcast and stored as lisence_type. For example, "301201"
        // opens LisenceUpdateActivity only while check_update is false, then sends and stores 2.
        if (result.equals("301200")) {
            if (!prefs.getBoolean("check_bind", false)) { // 首次引导弹窗
                TipStrings.doConnectYOngguan(this, user_phone);
            }
            Intent intent = new Intent("com.cylalix.bind.license");
            intent.putExtra("type", 1);
            sendBroadcast(intent);
            prefs.putInt("lisence_type", 1);
        } else if (result.equals("301201")) {
            if (!prefs.getBoolean("check_update", false)) { // 首次引导弹窗
                startActivity(new Intent(this, LisenceUpdateActivity.class));
            }
            Intent intent = new Intent("com.cylalix.bind.license");
            intent.putExtra("type", 2);
            sendBroadcast(intent);
            prefs.putInt("lisence_type", 2);
        } else {
            Intent intent = new Intent("com.cylalix.bind.license");
            intent.putExtra("type", 0);
            sendBroadcast(intent);
            prefs.putInt("lisence_type", 0);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When launched as a single login, back opens the main tab and consumes the key. Otherwise
        // the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSingleLogin) {
                MainTabActivity.startMainTab(this);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求动态密码
     */
    private void requestDynamicPassword(String phoneNum) {
        GetDynamicPwdManager dynamicPwdLoader = new GetDynamicPwdManager(WicityLoginActivity.this);
        dynamicPwdLoader.setOnWebLoadListener(new OnWebLoadListener() {
            @Override
            public void onPaserEnd(Object obj) {
                handleCollectionResult((CollectionResp) obj);
            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(String error) {
                AppUtil.hideLoading();
                ToastUtil.showShortToast(error);
            }

            @Override
            public void onLoadEnd() {

            }

            public void handleCollectionResult(CollectionResp response) {
                AppUtil.hideLoading();
                if (response != null) {
                    final String result = response.getResult();
                    try {
                        if (ResultUtil.isSuccess(result)) {
                            ToastUtil.showShortToast(R.string.validate_send);

                            // Counts down 60000 ms with 1000 ms ticks. Each tick shows the whole
                            // seconds left, for example 45300 ms shows 45, and keeps the button
                            // unclickable. onFinish restores the button's text and clickability.
                            codeTimer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    getCodeButton.setText(millisUntilFinished / 1000 + "s再次获取");
                                    getCodeButton.setClickable(false);
                                }

                                @Override
                                public void onFinish() {
                                    getCodeButton.setClickable(true);
                                    getCodeButton.setText("获取验证码");
                                }
                            }.start();
                        } else if (!AppUtil.isEmpty(ResultUtil
                                .getErrorMessage(result))) { // 请求错误提示
                            DialogUtil.showDialog(WicityLoginActivity.this, "提示", ResultUtil.getErrorMessage(result), "确定", "", null, null);
                        } else {
                            AppUtil.hideLoading();
                            ToastUtil.showShortToast(response.getResultdesc());
                        }
                    } catch (Exception e) {
                        AppUtil.hideLoading();
                        ToastUtil.showShortToast(ResultUtil.getErrorMessage(result));
                    }
                } else {
                    AppUtil.hideLoading();
                    ToastUtil.showShortToast(R.string.validation_fail);
                }
            }
        });
        int origin = AppUtil.getVersionCode(WicityLoginActivity.this);
        // The value passed as access_token is read from the user_id preference, with an empty
        // default when no one is logged in.
        String access_token = Preferences.getInstance().getString("user_id", "");
        // Only the phone number is encrypted. The request goes out under getdynamicpwdreq with its
        // own code.
        GetDynamicPwd getDynamicPwd = new GetDynamicPwd(
                CipherHelper.getInstance().encrypt(phoneNum), "", "", "1", origin, access_token);
        dynamicPwdLoader.startLoad("https://rpc.example/AppClientServer/service/rpc",
                "getdynamicpwdreq", "20033", getDynamicPwd.getMessageStr());

    }

    /**
     * 显示错误提示
     */
    private void showLoginError(String result) {
        // Three codes get fixed toasts. Any other code shows ResultUtil's message for it in a
        // dialog.
        if ("301124".equals(result)) {
            ToastUtil.showShortToast(
                    R.string.login_pwd_or_username_error);
        } else if ("201005".equals(result)) {
            ToastUtil.showShortToast(
                    R.string.inner_error);
        } else if ("301033".equals(result)) {
            ToastUtil.showShortToast(R.string.login_user_unactive);
        } else {
            DialogUtil.showDialog(WicityLoginActivity.this, "提示", ResultUtil.getErrorMessage(result), "确定", "", null, null);
        }
    }

    private void oneKeyLogin() {
        //弹出加载框
        AppUtil.showLoading(this);
        //初始化SDK
        authnHelper = new AuthnHelper(context);
        //开启日志
        authnHelper.enableLog(true);
        // The cleanSSO callback only logs the returned JSON and the SDK version.
        authnHelper.cleanSSO(new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                Log.d("Token JSON", jsonObject.toString());
                Log.d("version", Config.CMCC_SSO_SDK_VERION);
            }
        });
        authnHelper.getAccessToken(appId, appSecret, "",
                "default",new TokenListener() {
                    @Override
                    public void onGetTokenComplete(final JSONObject tokenJson) {
                        Log.d("Token JSON", "resultCode : " + tokenJson.optInt("resultCode", -1));
                        Log.d("version", Config.CMCC_SSO_SDK_VERION);
                        // The token callback posts to the handler, which was created on the main
                        // thread with the activity, so parsing and UI updates run on that thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String token = parseToken(tokenJson);
                                // A null or empty token shows a dialog saying only mobile numbers
                                // of the one supported carrier can log in; its button takes no
                                // action.
                                if (token != null && !"".equals(token)) {
                                    loginWithToken(token);
                                } else {
                                    new RedAlertDialog(context).builder()
                                            .setMsg("目前支持中国移动号码登录！")
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            }).setCancelable(true).show();
                                }
                            }
                        });
                    }
                });


    }

    private Handler handler = new Handler();

    /**
     * Returns "" for a null JSON object or for any resultCode other than 102000. On 102000 it
     * returns the token string, or null if the token key is missing.
     */
    private String parseToken(JSONObject json) {
        String token = "";
        Log.d("MORE_TOKEN", "json received : " + (json != null));
        if (json == null) {
            return token;
        }

        int rstCode = json.optInt("resultCode", -1);
        // 成功
        if (102000 == rstCode) {
            token = json.optString("token", null);
            Log.d("MORE_TOKEN", "token received : " + (token != null));
        }
        return token;
    }

    private void loginWithToken(final String oneKeyToken) {
        String appversion = "android-V" + AppUtil.getVersionName(this);
        String cityCode = Preferences.getInstance().getString("citycode", "");
        // 取token后请求服务端API
        OneKeyLoginReq req = new OneKeyLoginReq(oneKeyToken, appversion, cityCode, "1145");
        UserLoginManager loginClient = new UserLoginManager(this);
        final long start = System.currentTimeMillis();
        loadTime = 0;
        loginClient
                .setOnWebLoadListener(new OnWebLoadListener() {
                    @Override
                    public void onPaserEnd(Object obj) {
                        handleLoginResult((UserLoginSchema) obj);
                    }

                    @Override
                    public void onLoadStart() {
                        AppUtil.showLoading(WicityLoginActivity.this);
                    }

                    @Override
                    public void onLoadError(String error) {
                        if (!TextUtils.isEmpty(error)) {
                            try {
                                AppUtil.hideLoading();
                            } catch (Exception e) {
                            }
                            if (error.contains("系统内部错误")) {
                                DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                                        getString(R.string.inner_timeout),
                                        "确定",
                                        "", null, null);
                            } else {
                                DialogUtil.showDialog(WicityLoginActivity.this, "提示",
                                        error,
                                        "确定",
                                        "", null, null);
                            }
                        }
                        PageLogger.logLoginResult(context, "1", loadTime);
                    }

                    @Override
                    public void onLoadEnd() {
                        loadTime = System.currentTimeMillis() - start;
                    }

                    public void handleLoginResult(final UserLoginSchema loginSchema) {
                        decryptSchema(loginSchema);

                        AppUtil.hideLoading();
                        if (loginSchema != null) {
                            String result1 = loginSchema.getResult();
                            // "301012" only toasts the server description. Otherwise, a response
                            // with a phone shows the confirmation dialog while isFirstDialog is
                            // true or autoLoginDeny is false, and all other responses log in
                            // directly.
                            if ("301012".equals(result1)) {
                                ToastUtil.showShortToast(loginSchema.getResultdesc());
                            } else if ((isFirstDialog || !autoLoginDeny) && !TextUtils.isEmpty(loginSchema.getPhone())) {
                                new AutoLoginDialog(context).builder().setCancelable(true).setTitle("本机号码自动登录确认")
                                        .setMsg("即将为您开启本机" + loginSchema.getPhone() + "的一键登录服务，请确认是否开启该服务？")
                                        .setNegativeButton("暂不开启", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Declining saves both flags as false, so (false ||
                                                // true) brings the dialog back on the next one-tap
                                                // login; no login happens on this tap.
                                                Preferences.getInstance().putBoolean("IsfirstDialog", false);
                                                Preferences.getInstance().putBoolean("AutoLoginDeny", false);
                                                // Re-reads both preferences so the in-memory flags
                                                // match what was just saved.
                                                isFirstDialog = Preferences.getInstance().getBoolean("IsfirstDialog", true);
                                                autoLoginDeny = Preferences.getInstance().getBoolean("AutoLoginDeny", false);
                                            }
                                        }).setPositiveButton("确认开启", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirming saves IsfirstDialog false and AutoLoginDeny
                                        // true, so (false || false) skips the dialog on later
                                        // logins; the login then proceeds.
                                        Preferences.getInstance().putBoolean("IsfirstDialog", false);
                                        Preferences.getInstance().putBoolean("AutoLoginDeny", true);
                                        isFirstDialog = Preferences.getInstance().getBoolean("IsfirstDialog", true);
                                        autoLoginDeny = Preferences.getInstance().getBoolean("AutoLoginDeny", false);
                                        handleDynamicLogin(loginSchema);
                                        PageLogger.logLoginResult(context, "0", loadTime);
                                    }
                                }).show();

                            } else {
                                handleDynamicLogin(loginSchema);
                                PageLogger.logLoginResult(context, "0", loadTime);

                            }
                        } else {
                            DialogUtil.showDialog(
                                    WicityLoginActivity.this, "提示",
                                    getString(R.string.inner_timeout),
                                    "确定",
                                    "", null, null);
                            PageLogger.logLoginResult(context, "1", loadTime);
                        }
                    }
                });

        // The one-tap path uses its own method name and code on the same endpoint.
        loginClient.startLoad("https://rpc.example/AppClientServer/service/rpc",
                "userloginonekeyreq", "80025", req.getMessageStr());
    }

    /**
     * On KitKat and later, reflectively calls the system AppOpsManager's checkOp(int, int, String)
     * with the op, Binder.getCallingUid() and this package, and returns its int. If reflection
     * fails on API 23 or later, it falls back to AppOpsManagerCompat.noteOp with the op name and
     * this app's uid. All other cases return -1.
     */
    public static int checkAppOperation(Context context, int op, String code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Object ao = context.getSystemService(Context.APP_OPS_SERVICE);
            Class aoc = ao.getClass();
            try {
                Method method = aoc.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                Object bridge = method.invoke(ao, op, Binder.getCallingUid(), context.getPackageName());
                return (int) bridge;
            } catch (Exception e) {
                e.printStackTrace();
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                   return AppOpsManagerCompat.noteOp(context,code,context.getApplicationInfo().uid,context.getPackageName());
                }
            }
        }
        return -1;
    }

}
