/*
 * Runs a login screen with three panels: quick login, verification-code login and SIM login.
 * switchToCodeLogin and switchToSimLogin show one panel at a time, and neither switches back to
 * the quick panel. Text watchers and one shared click listener send input to LoginViewModel, whose
 * observed streams drive button state, dialogs, toasts and finish(). bindListeners, called from
 * initData, uses the views that initWithArguments looks up. SIM login starts a CountDownTimer that
 * polls the view model until a success result, a failure or the timeout cancels it.
 */
package com.cmic.cmlife.ui.login;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.login.LoginCallback;
import com.cmic.cmlife.model.login.LoginCallback2;
import com.cmic.cmlife.model.login.LoginEvent;
import com.cmic.cmlife.model.login.LoginHelper;
import com.cmic.cmlife.model.login.LoginInfo;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.cmlife.model.login.bean.SimTaskBean;
import com.cmic.cmlife.model.login.bean.UserLoginSchema;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;
import com.cmic.cmlife.ui.login.captcha.CaptchaDialog;
import com.cmic.cmlife.viewmodel.LoginViewModel;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public class LoginActivity extends BaseActivity {

	private EditText phoneEditText;
	private EditText codeEditText;
	private EditText simPhoneEditText;
	private View verifyCodeLoginLayout;
	private View simLoginLayout;
	private View quickLoginLayout;
	private View switchLoginLayout;
	private View closeLayout;
	private View rootLayout;

	private TextView loginButton;
	private TextView loginSimButton;
	private TextView quickLoginButton;
	private TextView downCountText;
	private TextView termsText;
	private TextView securityPhoneText;
	private TextView switchCodeLoginButton;
	private TextView switchSimLoginButton;

	private ImageView termsSelectImage;


	private View.OnClickListener clickListener;
	/**
	 * Starts false on every new instance, so the code login, SIM login and quick login buttons all
	 * refuse to proceed until the checkbox image is tapped once; each later tap flips it.
	 */
	private boolean termsAgreed = false;

	private LoginViewModel loginViewModel;
	/**
	 * Shared by startSimCountdown, handleLoginSuccess, showSimLoginFailDialog and onDestroy; each
	 * of these cancels it before replacing it or leaving the SIM flow.
	 */
	private CountDownTimer countDownTimer;
	private CaptchaDialog captchaDialog;
	/**
	 * Created on the first loading event and then reused for every later show or dismiss.
	 */
	private Dialog loadingDialog;
	/**
	 * Replaced on each SIM login click, and dismissed when the SIM flow succeeds or fails.
	 */
	private Dialog simLoadingDialog;

	@Override
	public void initWithArguments(Bundle args) {
		rootLayout = findViewById(R.id.layout_root);
		setStatusBarImmersiveStyleWhite(rootLayout);
		quickLoginLayout = findViewById(R.id.layout_quick_login);
		simLoginLayout = findViewById(R.id.layout_sim_login);
		verifyCodeLoginLayout = findViewById(R.id.layout_verify_code_login);
		switchLoginLayout = findViewById(R.id.layout_switch_login);
		closeLayout = findViewById(R.id.layout_close);
		termsSelectImage = findViewById(R.id.iv_terms_select);
		securityPhoneText = findViewById(R.id.tv_security_phone);
		termsText = findViewById(R.id.tv_terms);
		phoneEditText = findViewById(R.id.et_phone);
		codeEditText = findViewById(R.id.et_code);
		simPhoneEditText = findViewById(R.id.et_phone_sim);

		loginButton = findViewById(R.id.btn_login);
		loginSimButton = findViewById(R.id.btn_login_sim);
		// Both login buttons start disabled; only the watchers and updateCodeLoginState bound in
		// initData enable them again.
		setLoginButtonEnabled(false);
		setSimLoginButtonEnabled(false);

		quickLoginButton = findViewById(R.id.btn_quick_login);
		downCountText = findViewById(R.id.tv_down_count);
		switchCodeLoginButton = findViewById(R.id.btn_switch_code_login);
		switchSimLoginButton = findViewById(R.id.btn_switch_sim_login);

		// The callback's failure path shows the phone it is given in the security-phone label; its
		// success path opens the code-login panel with an empty phone field.
		LoginManager.fetchPhoneNumber(new LoginCallback2() {

			@Override
			public void onLoginFailure(String phone) {
				securityPhoneText.setText(phone);
			}

			@Override
			public void onLoginSuccess() {
				switchToCodeLogin("");
			}
		});
	}

	@Override
	public void initData(Bundle args) {
		initAgreementText();
		loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
		// Each event code picks an action: 2 shows the attached message, 1 opens the captcha
		// dialog with the attached callback, 0 refreshes the code-login state, 3 closes the
		// screen. Any other code is ignored, and event.data is cast to the type its branch
		// expects.
		loginViewModel.getEvents().observe(this, new Observer<LoginEvent>() {
			@Override
			public void onChanged(LoginEvent loginEvent) {
				LoginEvent event = loginEvent;
				switch (event.code) {
					case 2:
						LoginHelper.LoginMessage message = (LoginHelper.LoginMessage)event.data;
						LoginHelper.showLoginMessage(hostActivity, message);
						break;
					case 1:
						showCaptchaDialog((LoginCallback)event.data);
						break;
					case 0:
						updateCodeLoginState((LoginInfo)event.data);
						break;
					case 3:
						finish();
						break;
				}
			}
		});
		// Every message is toasted, but only a message equal to the validate_send string also
		// moves focus to the code field and opens the keyboard.
		loginViewModel.getMessages().observe(this, new Observer<String>() {
			@Override
			public void onChanged(String msg) {
				ToastUtil.showActivityToast(hostActivity, msg);
				String sendMsg = getString(R.string.validate_send);
				if (!StringUtil.isEmpty(sendMsg) && sendMsg.equals(msg)) {
					// Focusability is set before requestFocus so the field can take focus.
					codeEditText.setFocusable(true);
					codeEditText.setFocusableInTouchMode(true);
					codeEditText.requestFocus();
					// The one-shot timer cancels itself inside run(), which stops the timer thread
					// after the single delayed keyboard request.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							SystemUtil.showSoftInput(hostActivity, getCurrentFocus(), 2);
						}
					}, 300L);
				}
			}
		});

		loginViewModel.getLoading().observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean isShow) {
				// The dialog is built lazily on the first event, whether that event asks to show
				// or hide it.
				if (loadingDialog == null) {
					loadingDialog = CommonDialogs.showLoadingDialog(hostActivity, "");
				}
				if (isShow) {
					// The isShowing check keeps repeated true values from showing the same dialog
					// twice.
					if (!loadingDialog.isShowing())
						CommonDialogs.showDialogIfSafe(hostActivity, loadingDialog);
				} else {
					CommonDialogs.dismissDialogIfSafe(hostActivity, loadingDialog);
				}
			}
		});

		loginViewModel.getSimTask().observe(this, new Observer<IndexedValue<SimTaskBean>>() {
			@Override
			public void onChanged(IndexedValue<SimTaskBean> value) {
				// Index 0 starts polling with the task; index 2 goes straight to the failure
				// dialog; other indexes do nothing.
				int code = value.index;
				SimTaskBean task = value.value;
				switch (code) {
					case 0:
						startSimCountdown(task);
						break;
					case 2:
						showSimLoginFailDialog();
						break;
				}
			}
		});

		loginViewModel.getLoginResult().observe(this, new Observer<IndexedValue<LoginResponse.RootBean>>() {
			@Override
			public void onChanged(IndexedValue<LoginResponse.RootBean> v) {
				// Only index 0 with a non-null bean is examined; of its result strings, "001000"
				// completes login and "9017" shows the SIM failure dialog, and others are ignored.
				if (v.index == 0 && v.value != null) {
					LoginResponse.RootBean bean = v.value;
					switch (bean.getResult()) {
						case "001000":
							handleLoginSuccess(bean);
							break;
						case "9017":
							showSimLoginFailDialog();
							break;
					}
				}
			}
		});

		bindListeners();
		// A successful state change closes the screen; a failed one leaves it open.
		loginViewModel.setStateListener(new LoginStateListener() {
			@Override
			public void onLoginStateChanged(boolean isSuccess) {
				if (isSuccess) {
					finish();
				}
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void onPause() {
		SystemUtil.hideActivitySoftInput(hostActivity);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled here so that ticks stop calling pollLogin after the activity is
		// destroyed.
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void finish() {
		// The keyboard is hidden before super.finish() on every exit path, including the close
		// button and a successful login.
		SystemUtil.hideActivitySoftInput(hostActivity);
		super.finish();
	}

	private void bindListeners() {
		initClickListener();
		// Besides the watcher below, the phone field also has its text action menu disabled.
		ViewUtils.disableActionMenu(phoneEditText);
		// The account and password watchers come from the view model, which reports changes back
		// as event code 0 and so into updateCodeLoginState.
		phoneEditText.addTextChangedListener(loginViewModel.getAccountWatcher());
		codeEditText.addTextChangedListener(loginViewModel.getPasswordWatcher());
		loginButton.setOnClickListener(clickListener);
		quickLoginButton.setOnClickListener(clickListener);
		downCountText.setOnClickListener(clickListener);
		loginSimButton.setOnClickListener(clickListener);
		switchCodeLoginButton.setOnClickListener(clickListener);
		switchSimLoginButton.setOnClickListener(clickListener);
		// All eight clickable views share one listener, which routes each click by view id.
		termsSelectImage.setOnClickListener(clickListener);
		closeLayout.setOnClickListener(clickListener);
		simPhoneEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The SIM button is enabled only while the whole field passes
				// StringUtil.isPhoneNumber; any edit re-checks it.
				setSimLoginButtonEnabled(StringUtil.isPhoneNumber(s.toString()));
			}
		});
	}

	private void setLoginButtonEnabled(boolean enabled) {
		loginButton.setEnabled(enabled);
	}

	private void setSimLoginButtonEnabled(boolean enabled) {
		loginSimButton.setEnabled(enabled);
	}

	/**
	 * Enables login only for an 11-character account plus a 6-character code; with 11 and 5
	 * characters it stays disabled. The emptiness checks come first, so a null field fails without
	 * calling length().
	 */
	private void updateCodeLoginState(LoginInfo info) {
		boolean editable = !TextUtils.isEmpty(info.account) &&
				!TextUtils.isEmpty(info.password) &&
				info.account.length() == 11 &&
				info.password.length() == 6;
		setLoginButtonEnabled(editable);
		// loginType is read as the resend countdown: at 60 the label shows the request prompt and
		// is clickable; at, say, 42 it reads "42s后重发" and ignores clicks.
		if (info.loginType == 60) {
			downCountText.setText("获取验证码");
			downCountText.setClickable(true);
		} else {
			downCountText.setText(String.format("%ds后重发", info.loginType));
			downCountText.setClickable(false);
		}
	}

	/**
	 * Each call builds a new dialog with the given callback, shows it only if the activity allows
	 * it, then starts fetching the captcha image.
	 */
	private void showCaptchaDialog(LoginCallback callback) {
		captchaDialog = new CaptchaDialog(this, callback);
		CommonDialogs.showDialogIfSafe(this, captchaDialog);
		captchaDialog.fetchCaptcha();
	}

	private void startSimCountdown(final SimTaskBean simTask) {
		// A null task starts nothing; any timer already running is cancelled first, so only one
		// poll loop exists.
		if (simTask != null) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			// poll the SIM login result every second for up to 20 seconds
			countDownTimer = new CountDownTimer(20000L, 1000L) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Each tick reads the SIM phone field afresh, so edits during the countdown
					// change the number that is polled.
					loginViewModel.pollLogin(simPhoneEditText.getText().toString(), simTask.simTaskId);
				}

				@Override
				public void onFinish() {
					// Reaching the end without success cancels and shows the same failure dialog
					// as an explicit failure.
					showSimLoginFailDialog();
				}
			};
			countDownTimer.start();
		}
	}

	private void handleLoginSuccess(LoginResponse.RootBean rootBean) {
		// A missing bean or body returns early, which leaves the timer and the SIM loading dialog
		// as they are.
		if (rootBean == null || rootBean.getBody() == null) {
			return;
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		CommonDialogs.dismissDialogIfSafe(hostActivity, simLoadingDialog);
		UserLoginSchema info = LoginManager.toLoginSchema(rootBean);
		// The one-key flag is cleared and the logged-in flag set before the user info is saved and
		// the screen closes.
		SpUtils.putBoolean("IsOneKeyLogin", Boolean.valueOf(false));
		SpUtils.putBoolean("is_login", Boolean.valueOf(true));
		LoginManager.saveUserInfo(info);
		finish();
	}

	/**
	 * Three paths reach this dialog: sim task index 2, result "9017" and timer expiry. Cancelling
	 * here stops further polling from any of them.
	 */
	private void showSimLoginFailDialog() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		CommonDialogs.dismissDialogIfSafe(hostActivity, simLoadingDialog);
		CommonDialogs.showSingleButtonDialog(hostActivity, "登录失败",
				"手机SIM快捷登录验证失败，请使用短信验证登录",
				null, "我知道了", new CommonDialogs.OnDialogClickListener() {
					@Override
					public void onClick(Dialog dialog) {
						CommonDialogs.dismissDialogIfSafe(hostActivity, dialog);
						// Confirming moves to code login and pre-fills it with whatever was typed
						// in the SIM phone field.
						switchToCodeLogin(simPhoneEditText.getText().toString());
					}
				});
	}

	private void switchToCodeLogin(String phone) {
		quickLoginLayout.setVisibility(View.GONE);
		simLoginLayout.setVisibility(View.GONE);
		switchLoginLayout.setVisibility(View.GONE);
		verifyCodeLoginLayout.setVisibility(View.VISIBLE);
		// Focus is requested before setText so the keyboard shown after the delay attaches to the
		// phone field.
		phoneEditText.requestFocus();
		phoneEditText.setText(phone);
		// The cursor is placed after a pre-filled number; an empty phone skips setSelection.
		if (!StringUtil.isEmpty(phone)) {
			phoneEditText.setSelection(phone.length());
		}
		// The keyboard is requested 300 ms later on a one-shot timer, after the panel change and
		// focus request above.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				SystemUtil.showSoftInput(hostActivity, getCurrentFocus(), 2);
			}
		}, 300L);
	}

	/**
	 * Shows only the SIM panel and focuses its phone field; the field's text is left as it was.
	 */
	private void switchToSimLogin() {
		quickLoginLayout.setVisibility(View.GONE);
		verifyCodeLoginLayout.setVisibility(View.GONE);
		switchLoginLayout.setVisibility(View.GONE);
		simLoginLayout.setVisibility(View.VISIBLE);
		simPhoneEditText.requestFocus();
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				SystemUtil.showSoftInput(hostActivity, getCurrentFocus(), 2);
			}
		}, 300L);
	}

	private void initClickListener() {
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The keyboard is hidden on every click, before the id is checked.
				SystemUtil.hideActivitySoftInput(hostActivity);
				switch (v.getId()) {
					case R.id.btn_login:
						// Each guarded branch calls onClickEventExit before returning early, so
						// every enter hook gets its matching exit.
						if(ViewUtils.isFastClick()) {
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						if (!termsAgreed) {
							ToastUtil.showShortToast(getString(R.string.login_please_read_terms));
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						// A login already in progress makes extra taps do nothing.
						if(!loginViewModel.isLoggingIn()){
							loginViewModel.login(hostActivity);
						}
						break;
					case R.id.btn_login_sim:
						if (ViewUtils.isFastClick()) {
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						if (!termsAgreed) {
							ToastUtil.showShortToast(getString(R.string.login_please_read_terms));
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						// The SIM path alone checks connectivity, and does so before showing its
						// loading dialog, so no dialog appears when offline.
						if (!NetworkUtil.isNetworkAvailable(getApplication())) {
							ToastUtil.showShortToast("网络连接失败，请检查网络");
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						// The dialog is stored so that success or failure can dismiss it later.
						simLoadingDialog = CommonDialogs.showLoadingDialogOrientated(hostActivity,
								"快捷认证登录请求中，请留意手机消息", true);
						loginViewModel.simLogin(simPhoneEditText.getText().toString());
						break;
					case R.id.btn_quick_login:
						if (ViewUtils.isFastClick()) {
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						if (!termsAgreed) {
							ToastUtil.showShortToast(getString(R.string.login_please_read_terms));
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						if(!loginViewModel.isLoggingIn()){
							loginViewModel.oneKeyLogin(hostActivity);
						}
						break;
					case R.id.btn_switch_code_login:
						switchToCodeLogin("");
						break;
					case R.id.btn_switch_sim_login:
						switchToSimLogin();
						break;
					case R.id.iv_terms_select:
						// Each tap flips the flag and swaps the checkbox image to match.
						termsAgreed = !termsAgreed;
						termsSelectImage.setImageResource(termsAgreed ? R.mipmap.ic_selected : R.mipmap.ic_select_default);
						break;
					case R.id.layout_close:
						finish();
						break;
					case R.id.tv_down_count:
						if (ViewUtils.isFastClick()) {
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						// A valid phone opens the captcha dialog with the view model as its
						// callback; an invalid one shows a notice built here as message type 1.
						if (StringUtil.isPhoneNumber(phoneEditText.getText().toString())) {
							showCaptchaDialog(loginViewModel);
						} else {
							LoginHelper.LoginMessage message = new LoginHelper.LoginMessage();
							message.type = 1;
							message.title =  getString(R.string.login_note);
							message.message = getString(R.string.login_phone_null);
							message.confirmText = "确定";
							LoginHelper.showLoginMessage(hostActivity, message);
						}
						break;
					default:
						break;
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		};
	}

	/**
	 * Builds the agreement sentence with three titles that are colored, clickable and not
	 * underlined, each opening its document in the web activity through the router.
	 */
	private void initAgreementText() {
		String termsContent = "已阅读并同意《星河通信认证服务条款》、《和生活用户协议》和《和生活隐私政策》";

		final SpannableString termsSpan = new SpannableString(termsContent);

		int startIndex = 0;
		int endIndex = 0;
		String mobileServiceTerms = "《星河通信认证服务条款》";
		// Each title is located with indexOf; the sentence opens with six characters, so the first
		// title starts at 6 and, being twelve characters long, spans 6 to 18.
		startIndex = termsContent.indexOf(mobileServiceTerms);
		// Spans are added only when the title is found after index 0, so a title missing from the
		// sentence gets no span.
		if (startIndex > 0) {
			endIndex = startIndex + mobileServiceTerms.length();
			termsSpan.setSpan(new ClickableSpan() {

				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					super.updateDrawState(ds);
					// Underlining is turned off after the default link style is applied.
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(@NonNull View view) {
					NBSActionInstrumentation.onClickEventEnter(view, this);
					com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/web/WebActivity")
							.withString("mWebUrl", "https://auth.example/resources/html/contract.html")
							.withString("mWebTitle", getString(R.string.svc_sso_auth_entrance)).navigation();
					NBSActionInstrumentation.onClickEventExit();
				}
			}, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The color span covers the same range as the click span, so the visible link matches
			// the clickable area.
			termsSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(hostActivity, R.color.color_181818)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		String userServiceTerms = "《和生活用户协议》";
		// startIndex and endIndex are reused for each title, so each block recomputes both before
		// setting spans.
		startIndex = termsContent.indexOf(userServiceTerms);
		if (startIndex > 0) {
			endIndex = startIndex + userServiceTerms.length();
			termsSpan.setSpan(new ClickableSpan() {

				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(@NonNull View view) {
					NBSActionInstrumentation.onClickEventEnter(view, this);
					com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/web/WebActivity")
							.withString("mWebUrl", "http://static.example/static/protocol/user-agreement.html?clientType=2")
							.withString("mWebTitle", getResources().getString(R.string.svc_agree_entrance)).navigation();
					NBSActionInstrumentation.onClickEventExit();
				}
			}, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			termsSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(hostActivity, R.color.color_181818)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		String privacyTerms = "《和生活隐私政策》";
		// The last title follows the same rule: a span is set only where indexOf returns a
		// position above 0.
		startIndex = termsContent.indexOf(privacyTerms);
		if (startIndex > 0) {
			endIndex = startIndex + privacyTerms.length();
			termsSpan.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(@NonNull View view) {
					NBSActionInstrumentation.onClickEventEnter(view, this);
					com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/web/WebActivity")
							.withString("mWebUrl", "http://static.example/static/protocol/privacy/androidPrivacy.html?clientType=2")
							.withString("mWebTitle", getResources().getString(R.string.svc_private_entrance)).navigation();
					NBSActionInstrumentation.onClickEventExit();
				}
			}, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			termsSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(hostActivity, R.color.color_181818)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		termsText.setText(termsSpan);
		// The clickable spans react to taps only once LinkMovementMethod is set.
		termsText.setMovementMethod(LinkMovementMethod.getInstance());
		// A transparent highlight hides the default background shown when a link is pressed.
		termsText.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so the creation work is included in the trace.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key press is recorded and then handled as usual by the base class.
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// Each of the lifecycle overrides below only wraps the super call with instrumentation
		// hooks and changes no screen state.
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		// The stop is reported before super.onStop; no end hook follows, unlike onStart.
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
