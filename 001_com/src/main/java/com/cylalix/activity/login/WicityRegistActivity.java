/*
 * Runs a two-page registration screen, phone and mail, in a ViewPager whose tab underlines and
 * text colours follow the selected page. On the phone page, the code button first checks the
 * number with MobileQueryTask, then asks GetDynamicPwdManager to send a code and locks the button
 * for a 60-second countdown; a broadcast receiver fills the code field from incoming SMS. Each
 * register button validates its form, encrypts values with CipherHelper, builds UserInfo and
 * UserRegister, and posts them through RegisterLoader, whose parsed response is dispatched by
 * result code. The fields account and encryptedPassword are set at submit time and read later by
 * auto-login and the "user_active" preference. onDestroy unregisters the receiver and cancels the
 * timer.
 */
package com.cylalix.activity.login;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.viewpager.widget.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.common.sms.SmsCodeUtil;
import com.cylalix.control.content.LoginUtils;
import com.cylalix.activity.base.BaseActivity;
import com.cmic.cmlife.common.adapter.NormalViewPagerAdapter;
import com.cylalix.bean.UserRegister;
import com.cylalix.bean.req.GetDynamicPwd;
import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.bean.resp.QueryMobileResp;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.bean.resp.UserRegisterSchema;
import com.cylalix.dialog.UserActiveDialog;
import com.cylalix.manager.AbstractWebManager.OnWebLoadListener;
import com.cylalix.manager.GetDynamicPwdManager;
import com.cylalix.net.RegisterLoader;
import com.cylalix.log.PageLogger;
import com.cylalix.util.AppUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.PublicValidate;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.ClickSpan;
import com.cylalix.views.EmailAutoCompleteTextView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

import java.util.ArrayList;

public class WicityRegistActivity extends BaseActivity {
	
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private TextView phoneTab;
	private TextView mailTab;
	private View phoneLine;
	private View mailLine;
	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private Button phoneRegistButton;

	private EditText mailPasswordEdit;
	private EditText mailConfirmEdit;
	private Button mailRegistButton;
	
	private Button getCodeButton;
	private EditText codeEdit;
	private CheckBox phoneLicenseCheck;
	private TextView phoneLicenseText;
	private CheckBox mailLicenseCheck;
	private TextView mailLicenseText;
	private TextView mailSubmitText;
	/**
	 * Starts at -1, which is not a valid page, so the first setCurrentTab(0) passes its change
	 * check and paints the phone tab.
	 */
	private int currentTab = -1;
	private EmailAutoCompleteTextView mailEdit;
	/**
	 * Holds the "phoneNum" intent extra at first (null when the extra is absent), used only to
	 * prefill the phone field. Each submit overwrites it with the encrypted phone or mail, and
	 * that value is what autoLogin and the "user_active" preference receive.
	 */
	private String account = "";
	/**
	 * Set only when a register request is built, so it always pairs with the account of the latest
	 * submit.
	 */
	private String encryptedPassword = "";
	/**
	 * A new timer is created for each successful code request; it is kept in a field so onDestroy
	 * can cancel it.
	 */
	private CountDownTimer codeTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		PageLogger.logEvent(WicityRegistActivity.this, "4", "注册_WicityRegisterActivity");
		// getStringExtra returns null when no extra was passed; createPages checks it with
		// TextUtils.isEmpty, which accepts null.
		account = getIntent().getStringExtra("phoneNum");
		initViews();
		// Registered after initViews, so codeEdit normally exists when an SMS arrives; the
		// receiver still checks it for null.
		registerSmsReceiver();
	}
	
	private void initViews(){
		phoneLine = findViewById(R.id.line_phone);
		mailLine = findViewById(R.id.line_mail);
		
		phoneTab = (TextView) findViewById(R.id.tv_phone);
		mailTab = (TextView) findViewById(R.id.tv_mail);
		viewPager = (ViewPager)findViewById(R.id.tabs);

		// Tab widths are only known after the first layout pass, so the underline sizing waits for
		// this callback.
		mailTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Each underline gets its tab's measured width and keeps its own current height,
				// so the line is exactly as wide as the tab it sits under.
				phoneLine.setLayoutParams(new LinearLayout.LayoutParams(phoneTab.getWidth(),phoneLine.getHeight()));
				mailLine.setLayoutParams(new LinearLayout.LayoutParams(mailTab.getWidth(),mailLine.getHeight()));
				// once: new layout params lay the screen out again, which would call this again
				mailTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		
		// Pages must exist before the adapter is set. Index 0 is the phone form and index 1 is the
		// mail form, matching onClick and setCurrentTab.
		pageViews = createPages();
		NormalViewPagerAdapter adapter = new NormalViewPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Paints the phone tab as active, since currentTab is still -1 here.
		setCurrentTab(0);
		
	}

	/**
	 * Inflates both forms, stores their widgets in fields, wires the license and resend links, and
	 * returns them in pager order. Field references are kept because the shared click listener
	 * compares views by identity.
	 */
	private ArrayList<View> createPages(){
		ArrayList<View> views = new ArrayList<View>();
		View phoneView;
		View mailView;
		LayoutInflater inflater = LayoutInflater.from(this);
		phoneView = inflater.inflate(R.layout.view_phone_regist, null);
		phoneEdit = (EditText) phoneView.findViewById(R.id.et_phone);
		// Prefills only a non-empty extra, leaving the field's layout default otherwise.
		if(!TextUtils.isEmpty(account))
			phoneEdit.setText(account);
		passwordEdit = (EditText) phoneView.findViewById(R.id.et_psd);
		confirmPasswordEdit = (EditText)phoneView.findViewById(R.id.et_confirm);
		codeEdit = (EditText)phoneView.findViewById(R.id.et_code);
		phoneRegistButton = (Button) phoneView.findViewById(R.id.bt_regist);
		phoneLicenseCheck = (CheckBox) phoneView.findViewById(R.id.cb);
		getCodeButton = (Button) phoneView.findViewById(R.id.bt_getAuto);
		phoneLicenseText = (TextView) phoneView.findViewById(R.id.tv_cb1);
		// Tapping the phone page's license text opens WicityLicenseActivity. Ticking the checkbox
		// is a separate step, checked at submit.
		AppUtil.setClickableLink(phoneLicenseText, phoneLicenseText.getText().toString(),
				getResources().getColor(R.color.blue), new ClickSpan.OnClickListener() {
					@Override
					public void onClick() {
                       openActivity(WicityRegistActivity.this, WicityLicenseActivity.class);
					}
				});
		
		mailView = inflater.inflate(R.layout.view_mail_regist, null);
		// The mail layout reuses the et_phone id. The lookup is scoped to mailView, so it cannot
		// return the phone page's field.
		mailEdit = (EmailAutoCompleteTextView) mailView.findViewById(R.id.et_phone);
		// NoticeInputFilter gets a limit of 32 and a message saying the mail may not exceed 32
		// characters.
		InputFilter[] filters = {new NoticeInputFilter(32, "邮箱长度不能超过32位")};
		mailEdit.setFilters(filters);
		mailPasswordEdit = (EditText) mailView.findViewById(R.id.et_psd);
		mailConfirmEdit = (EditText) mailView.findViewById(R.id.et_confirm);
		mailRegistButton = (Button) mailView.findViewById(R.id.bt_regist);
		mailSubmitText = (TextView) mailView.findViewById(R.id.tv_all_submit);
		// This link opens WicityResendMailActivity.
		AppUtil.setClickableLink(mailSubmitText, mailSubmitText.getText().toString(),
				getResources().getColor(R.color.blue), new ClickSpan.OnClickListener() {
					@Override
					public void onClick() {
						openActivity(WicityRegistActivity.this, WicityResendMailActivity.class);
					}
				});
		mailLicenseCheck = (CheckBox) mailView.findViewById(R.id.cb);
		mailLicenseText = (TextView) mailView.findViewById(R.id.tv_cb2);
		AppUtil.setClickableLink(mailLicenseText, mailLicenseText.getText().toString(),
				getResources().getColor(R.color.blue), new ClickSpan.OnClickListener() {
					@Override
					public void onClick() {
						openActivity(WicityRegistActivity.this, WicityLicenseActivity.class);
					}
				});
		// Must run after every button above is looked up, or setOnClickListener would be called on
		// a null field.
		bindListeners();

		views.add(phoneView);
		views.add(mailView);
		
		return views;
	}
	
	/**
	 * Handles taps on the tab headers. It moves the pager and updates the header at once; the
	 * resulting onPageSelected calls setCurrentTab again, which then does nothing because the
	 * index is already current.
	 */
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.ll_phone:
			viewPager.setCurrentItem(0);
			setCurrentTab(0);
			break;
		case R.id.ll_mail:
			viewPager.setCurrentItem(1);
			setCurrentTab(1);
			break;

		default:
			break;
		}
	}
	
	/**
	 * All three buttons share one listener, which picks its branch by comparing the clicked view
	 * to these fields.
	 */
	private void bindListeners(){
		phoneRegistButton.setOnClickListener(clickListener);
		mailRegistButton.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);
	}
	
	//处理邮箱注册结果
	private void handleMailRegisterResult(UserRegisterSchema rsp) {
		try {
			// Checks the codes in order. "301083" stores the encrypted mail account under
			// "user_active" before showing UserActiveDialog. "301202" opens login from a
			// one-button dialog but leaves this screen open. Any other code goes to
			// showErrorMessage.
			if (ResultUtil.isSuccess(rsp.getResult())) {
				showMailSentDialog();
			} else if ("301083".equals(rsp.getResult())) {
				Preferences.getInstance().putString("user_active", account);
				new UserActiveDialog(this).show();
			} else if ("301002".equals(rsp.getResult())) {//该邮箱账号已注册
				showMailRegisteredDialog();
			} else if ("301199".equals(rsp.getResult())) {
                // For this code the user is sent straight to login, and this screen is finished so
                // back does not return to the form.
                ToastUtil.showShortToast(R.string.mail_register);
                startActivity(new Intent(this, WicityLoginActivity.class));
                finish();
            } else if ("301202".equals(rsp.getResult())) {
				DialogUtils.showOneButtonDialog(WicityRegistActivity.this, getString(R.string.regest_lisence_already), new DialogUtil.DialogClickListener() {
					@Override
					public void onClick(Dialog dialog) {
						openActivity(WicityRegistActivity.this, WicityLoginActivity.class);
						dialog.dismiss();
					}
				});
			} else {
				showErrorMessage(rsp.getResult());
			}
		} catch (Exception e) {
			// Any exception thrown while dispatching, including one from showErrorMessage, ends
			// here and toasts ResultUtil's message for the code.
			ToastUtil.showShortToast(ResultUtil.getResultMessage(rsp.getResult()));
		}
	}
	
    /**
     * Confirm dismisses the dialog, opens login and finishes this screen. Cancel only dismisses
     * it, keeping the filled form.
     */
    private void showMailRegisteredDialog() {
        DialogUtil.DialogClickListener clickListener = new DialogUtil.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                DialogUtil.dismiss(dialog);
                Intent intent = new Intent(getApplicationContext(), WicityLoginActivity.class);
                startActivity(intent);
                finish();
            }
        };

        DialogUtil.DialogClickListener cancel = new DialogUtil.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                DialogUtil.dismiss(dialog);
            }
        };
        DialogUtil.showConfirmDialog(WicityRegistActivity.this, getResources().getString(R.string.validate_tip),
getResources().getString(R.string.mail_registered), getResources().getString(R.string.go_login),
                getResources().getString(R.string.cancle_title), clickListener, cancel);
    }
	
	/**
	 * Shown after a successful mail registration. Confirm opens login and then a browser view of
	 * the mail provider built by buildMailUrl, in that order, so leaving the mail page returns to
	 * login. Close only dismisses the dialog.
	 */
	private void showMailSentDialog() {
        DialogUtil.DialogClickListener clickListener = new DialogUtil.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                DialogUtil.dismiss(dialog);
                Intent intent = new Intent(getApplicationContext(), WicityLoginActivity.class);
                startActivity(intent);
                Intent intentmail = new Intent();
                intentmail.setAction("android.intent.action.VIEW");
                // Built from the mail field as it is now, not from the encrypted account field.
                intentmail.setData(Uri.parse(buildMailUrl()));
                startActivity(intentmail);
                finish();
            }
        };

        DialogUtil.DialogClickListener cancel = new DialogUtil.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                DialogUtil.dismiss(dialog);

            }
        };
	    DialogUtil.showConfirmDialog(WicityRegistActivity.this, getResources().getString(R.string.validate_tip),
                getResources().getString(R.string.register_email_message_success),
                getResources().getString(R.string.gomail),
                getResources().getString(R.string.close), clickListener, cancel);
	}
	//改变当前页面
	public void setCurrentTab(int tabIndex){
		// Repeated calls with the current index do nothing. Any index other than 0 is treated as
		// the mail tab.
		if(tabIndex != currentTab){
			if(tabIndex == 0){
				phoneLine.setVisibility(View.VISIBLE);
				mailLine.setVisibility(View.INVISIBLE);
				phoneTab.setTextColor(Color.parseColor("#000000"));
				// The inactive tab uses black with alpha 0x55, about one third opacity.
				mailTab.setTextColor(Color.parseColor("#55000000"));
			}else{
				mailLine.setVisibility(View.VISIBLE);
				phoneLine.setVisibility(View.INVISIBLE);
				mailTab.setTextColor(Color.parseColor("#000000"));
				phoneTab.setTextColor(Color.parseColor("#55000000"));
			}
			currentTab = tabIndex;
		}
	}
	//处理手机号注册结果
	private void handlePhoneRegisterResult(UserRegisterSchema rspRegister){
		// After the success toast, autoLogin receives the encrypted phone and password stored at
		// submit, plus fixed "" and "0" arguments and null.
		if (ResultUtil.isSuccess(rspRegister.getResult())) {//注册成功
			ToastUtil.showShortToast(R.string.regist_success);
			LoginUtils.autoLogin(WicityRegistActivity.this, account, encryptedPassword, "", "0", null);
		} else if ("301083".equals(rspRegister.getResult())) {
			Preferences.getInstance().putString("user_active", account);
			new UserActiveDialog(this).show();
		} else if("301005".equals(rspRegister.getResult())){//验证码过期
			ToastUtil.showShortToast("验证码已过期，请重新获取");
		}else if("301006".equals(rspRegister.getResult())){//验证码错误
			ToastUtil.showShortToast("验证码有误，请重新输入");
		}else if("201002".equals(rspRegister.getResult())||"301035".equals(rspRegister.getResult())){
			ToastUtil.showShortToast(R.string.validate_validation_is_not_same);
		} else if ("301010".equals(rspRegister.getResult())) {
			ToastUtil.showShortToast(R.string.validate_phonenum_not_exist);
		} else if ("301002".equals(rspRegister.getResult())) {
			ToastUtil.showShortToast(R.string.validate_phonenum_exist);
		} else if ("301202".equals(rspRegister.getResult())) {
			DialogUtils.showOneButtonDialog(WicityRegistActivity.this, getString(R.string.regest_lisence_already), new DialogUtil.DialogClickListener() {
				@Override
				public void onClick(Dialog dialog) {
					openActivity(WicityRegistActivity.this, WicityLoginActivity.class);
					dialog.dismiss();
				}
			});
		} else if ("301199".equals(rspRegister.getResult())) {
			ToastUtil.showShortToast(R.string.phone_register);
			startActivity(new Intent(this, WicityLoginActivity.class));
			finish();
		} else {
			showErrorMessage(rspRegister.getResult());
		}
	}
	//连接界面滑动监听
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			setCurrentTab(arg0);
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	//点击事件监听
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(view == getCodeButton){//点击的是获取验证码按钮
				// Trimmed here and reused unchanged in the code request, so the validated text and
				// the sent text match.
				final String phoneNum = phoneEdit.getText().toString().trim();
				if(PublicValidate.userPhoneReisterValidate(phoneNum, WicityRegistActivity.this)){
                    // The number is checked with the "regist" query before any code is requested.
                    // A true result sends the code request; a false one ends the flow with a
                    // dialog.
                    final MobileQueryTask mobileQueryTask = new MobileQueryTask();
                    mobileQueryTask.setOnQueryEndListener(new MobileQueryTask.QueryEndListener() {
                        @Override
                        public void onQueryEnd(boolean result, QueryMobileResp resp) {
                            if (result) {
                                final GetDynamicPwdManager loader = new GetDynamicPwdManager(WicityRegistActivity.this);
                                // Only onLoadError and onPaserEnd act. Each path that ends the
                                // request hides the loading indicator.
                                loader.setOnWebLoadListener(new OnWebLoadListener(){

                                    @Override
                                    public void onLoadStart() {
                                    }

                                    @Override
                                    public void onLoadError(String errorMessage) {
                                        AppUtil.hideLoading();
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            ToastUtil.showShortToast(errorMessage);
                                        }
                                    }

                                    @Override
                                    public void onLoadEnd() {
                                    }

                                    @Override
                                    public void onPaserEnd(Object result) {
                                        handleCodeResult((CollectionResp) result);
                                    }

                                    public void handleCodeResult(CollectionResp rspCorpResult) {
                                        AppUtil.hideLoading();
                                        try {
                                            if (rspCorpResult != null) {
                                                // A success code starts a 60000 ms timer that ticks
                                                // every 1000 ms. Each tick shows whole seconds by
                                                // integer division, so 45800 ms left shows 45, and
                                                // keeps the button unclickable. onFinish restores
                                                // the label and re-enables the button.
                                                if (rspCorpResult.getResult().equals(ResultUtil.SUCCESS)) {
                                                    ToastUtil.showShortToast(R.string.validate_send);
                                                    codeTimer = new CountDownTimer(60000, 1000) {

                                                        @Override
                                                        public void onTick(long remaining) {
                                                            getCodeButton.setText(remaining / 1000 + getString(R.string.get_validate_num_again));
                                                            getCodeButton.setClickable(false);
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            getCodeButton.setClickable(true);
                                                            getCodeButton.setText(R.string.get_validate_num);
                                                        }
                                                    };
                                                    codeTimer.start();
                                                } else {
													// For other codes the app's own message for that
													// code is preferred; the server's resultdesc is
													// shown only when ResultUtil has no text for it.
													if(!AppUtil.isEmpty(ResultUtil.getResultMessage(rspCorpResult.getResult()))){
                                                        ToastUtil.showShortToast(ResultUtil.getResultMessage(rspCorpResult.getResult()));
													}
                                                    else{
														ToastUtil.showShortToast(rspCorpResult.getResultdesc());
													}

                                                }
                                            } else {
                                                ToastUtil.showShortToast(getString(R.string.get_validate_num_fail));
                                            }
                                        } catch (Exception e) {
                                            ToastUtil.showShortToast(rspCorpResult.getResultdesc());
                                        }
                                    }
                                });
								// The request carries the encrypted number, the app version code
								// as clientType, and a citycode argument read from the "user_id"
								// preference.
								int clientType = AppUtil.getVersionCode(WicityRegistActivity.this);
								String citycode = Preferences.getInstance().getString("user_id", "");
                                GetDynamicPwd req = new GetDynamicPwd(
								CipherHelper.getInstance().encrypt(phoneNum), "", "0", "0", clientType, citycode);
                                // Set before startLoad so it applies to this request.
                                loader.loadNoCache(true);
                                loader.startLoad("https://api.example/AppClientServer/service/rpc", "getdynamicpwdreq", "20033", req.getMessageStr());
                            } else {
								AppUtil.hideLoading();
								// The dialog depends on the query response: ischinamobile "0"
								// gives not_mobile_number, and any other value gives has_regist.
								if ("0".equals(resp.ischinamobile)) {
                                    DialogUtils.showOneButtonDialog(WicityRegistActivity.this, "", getString(R.string.not_mobile_number));
                                } else {
                                    DialogUtils.showOneButtonDialog(WicityRegistActivity.this, "", getString(R.string.has_regist));
                                }
                            }
                        }
                    });
                    mobileQueryTask.query(WicityRegistActivity.this, "regist", phoneNum);
                }
			}else if(view == phoneRegistButton){//点击的注册按钮
				// The license checkbox is checked before any field is read, so an unticked box
				// never reaches validation.
				if(!phoneLicenseCheck.isChecked()){
                    ToastUtil.showShortToast(R.string.please_confirm_lisence);
                }else{
                    final String phoneNum = phoneEdit.getText().toString().trim();
                    final String password = passwordEdit.getText().toString().trim();
                    final String dynamicpws = codeEdit.getText().toString().trim();
                    final String confirm = confirmPasswordEdit.getText().toString().trim();
                    // Nothing is encrypted or sent unless PublicValidate accepts the number, code,
                    // password and confirmation together.
                    if(PublicValidate.userInfoValidate(phoneNum, dynamicpws, password, confirm, WicityRegistActivity.this)){
                        final String encryptPhone = CipherHelper.getInstance().encrypt(phoneNum);
                        final String md5Password = CipherHelper.getInstance().encrypt(password);
                        // Stored for the success path, where autoLogin needs these exact encrypted
                        // values.
                        account = encryptPhone;
                        encryptedPassword = md5Password;
                        // Every profile field is empty except mobnum and fixed defaults:
                        // havechildren "1", and nationality, sex, userclass and userstatus "0".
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
                        userInfo.setMail("");
                        userInfo.setMarried("");
                        userInfo.setMobnum(encryptPhone);
                        userInfo.setName("");
                        userInfo.setNationality("0");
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
                        final String citycode = Preferences.getInstance().getString("citycode", "");
                        // The client version string is the app's version name prefixed with
                        // "android-V".
                        final String clientVersion = "android-V" + AppUtil.getVersionName(WicityRegistActivity.this);
                        final int clientType = AppUtil.getVersionCode(WicityRegistActivity.this);
                        // The encrypted phone goes first, the mail slot is empty, and the typed
                        // code travels in plain text beside the encrypted password.
                        final UserRegister reqRegister = new UserRegister(encryptPhone, "", userInfo, "",
                                md5Password, "2", dynamicpws, clientVersion, citycode, clientType,
                                AppUtil.getDeviceInfo(WicityRegistActivity.this));
                        final RegisterLoader loader = new RegisterLoader(WicityRegistActivity.this);
                        loader.setOnWebLoadListener(new OnWebLoadListener(){
                            @Override
                            public void onLoadStart() {
                                // The loading indicator is shown here; onLoadError and
                                // handleRegisterResult both hide it.
                                AppUtil.showLoading(WicityRegistActivity.this);
                            }

                            @Override
                            public void onLoadError(String errorMessage) {
                                AppUtil.hideLoading();
                                ToastUtil.showShortToast(errorMessage);
                            }

                            @Override
                            public void onLoadEnd() {
                            }

                            @Override
                            public void onPaserEnd(Object result) {
                                handleRegisterResult((UserRegisterSchema) result);
                            }

                            public void handleRegisterResult(UserRegisterSchema rspRegister) {
                                AppUtil.hideLoading();
                                // A null parse result shows bind_failture instead of reaching the
                                // code dispatch.
                                if (rspRegister != null) {
                                    handlePhoneRegisterResult(rspRegister);
                                } else {
                                    ToastUtil.showShortToast(R.string.bind_failture);
                                }
                            }
                        });
                        // Phone and mail registration post the same action "userregisterreq" with
                        // code "20030"; only the request body differs.
                        loader.startLoad("https://api.example/AppClientServer/service/rpc", "userregisterreq",
                                "20030", reqRegister.getMessageStr());
                    }
                }
			}else if(view == mailRegistButton){
                if(!mailLicenseCheck.isChecked()){
                    ToastUtil.showShortToast(R.string.please_confirm_lisence);
                }else{
                    final String mailAddress = mailEdit.getText().toString().trim();
                    final String password = mailPasswordEdit.getText().toString().trim();
                    final String confirm = mailConfirmEdit.getText().toString().trim();
                    // Validates mail, password and confirmation with a fixed flag of 1. There is
                    // no code field on this page.
                    if(PublicValidate.userInfoMailValidate(mailAddress, password, confirm, 1,
								  WicityRegistActivity.this)){
                        final String md5Password = CipherHelper.getInstance().encrypt(password);
                        // The encrypted mail becomes the account, so the "user_active" handling in
                        // handleMailRegisterResult stores a mail account.
                        account = CipherHelper.getInstance().encrypt(mailAddress);
                        encryptedPassword = md5Password;
                        UserInfo userInfo;
                        userInfo = new UserInfo();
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
                        // Unlike the phone path, the mail is set in plain text, mobnum is empty
                        // and nationality is "" instead of "0".
                        userInfo.setMail(mailAddress);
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
                        final String citycode = Preferences.getInstance().getString("citycode", "");
                        final String clientVersion = "android-V" + AppUtil.getVersionName(WicityRegistActivity.this);
                        final int clientType = AppUtil.getVersionCode(WicityRegistActivity.this);
                        // The mail goes in the second slot, and the code argument is empty because
                        // mail registration sends no code.
                        final UserRegister reqRegister = new UserRegister("", mailAddress, userInfo, "",
                                md5Password, "2", "", clientVersion, citycode, clientType,
                                AppUtil.getDeviceInfo(WicityRegistActivity.this));
                        final RegisterLoader loader = new RegisterLoader(WicityRegistActivity.this);
                        loader.setOnWebLoadListener(new OnWebLoadListener(){
                            @Override
                            public void onLoadStart() {
                                AppUtil.showLoading(WicityRegistActivity.this);
                            }

                            @Override
                            public void onLoadError(String errorMessage) {
                                AppUtil.hideLoading();
                                ToastUtil.showShortToast(errorMessage);
                            }

                            @Override
                            public void onLoadEnd() {
                            }

                            @Override
                            public void onPaserEnd(Object result) {
                                handleRegisterResult((UserRegisterSchema) result);
                            }

                            public void handleRegisterResult(UserRegisterSchema rspRegister) {
                                AppUtil.hideLoading();
                                if (rspRegister != null) {
                                    // Results go to the mail handler, which opens the mail-sent
                                    // dialog on success instead of logging in.
                                    handleMailRegisterResult(rspRegister);
                                } else {
                                    ToastUtil.showShortToast(getString(R.string.bind_failture));
                                }
                            }
                        });
                        loader.startLoad("https://api.example/AppClientServer/service/rpc", "userregisterreq",
                                "20030", reqRegister.getMessageStr());

                    }
                }
            }
		}
	};

    private String buildMailUrl() {
        String account = mailEdit.getText().toString();
        String url = "http://mail.";
        if (account.contains("vip.sina.com")) {
            url = "http://mail.sina.com.cn";
        } else {
            String addr = account.substring(account.indexOf("@") + 1,
                    account.length());
            url = url + addr;
        }
        return url;
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Logs the end of the page with the same name passed to logEvent in onCreate.
		PageLogger.logPageEnd(WicityRegistActivity.this, "注册_WicityRegisterActivity");
		unregisterSmsReceiver();
		// The timer is cancelled so its ticks do not keep updating the button after the screen is
		// gone.
		if (codeTimer != null) {
			codeTimer.cancel();
		}
	}
	
	//注册短信监听器
	public void registerSmsReceiver() {
		// An existing receiver is reused, so calling this again registers the same instance rather
		// than a second one.
		if (smsReceiver == null) {
			smsReceiver = new BroadcastReceiver() {
				public void onReceive(Context mContext, Intent intent) {
					if (intent.getAction().equalsIgnoreCase("android.provider.Telephony.SMS_RECEIVED")) {
						 // SmsCodeUtil.parseCode extracts the code from the message. An empty
						 // result leaves whatever the user already typed.
						 String dynamicpwd = SmsCodeUtil.parseCode(mContext, intent);
						if (codeEdit != null && !TextUtils.isEmpty(dynamicpwd)) {
							codeEdit.setText(dynamicpwd);
						}
					}
				}
			};
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Registered at the highest priority for SMS_RECEIVED broadcasts.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, filter);
	}
	
	/**
	 * Set by registerSmsReceiver and cleared by unregisterSmsReceiver; null means nothing is
	 * registered.
	 */
	BroadcastReceiver smsReceiver;
	private void unregisterSmsReceiver() {
		if (smsReceiver != null) {
			try {
				// Android throws IllegalArgumentException for a receiver that is not registered.
				// That is caught here so destruction continues.
				unregisterReceiver(smsReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared so a later registerSmsReceiver builds and registers a fresh receiver.
			smsReceiver = null;
		}
	}
	
    // a message ending in "_" carries a string resource id before the underscore
    private void showErrorMessage(String result) {
        // A message of "12345_" is trimmed to "12345", parsed as an int and looked up with
        // getText. Any message without the trailing underscore is toasted as it is. A prefix that
        // is not an integer makes parseInt throw NumberFormatException.
        String resultStr = ResultUtil.getResultMessage(result);
        if (resultStr.endsWith("_")) {
            String strResultF = resultStr.substring(0, resultStr.length() - 1);
            int ResultInt = Integer.parseInt(strResultF);
            String text = (String) getResources().getText(ResultInt);
            ToastUtil.showShortToast(text);
        } else {
            String text = resultStr;
            ToastUtil.showShortToast(text);
        }
    }

}
