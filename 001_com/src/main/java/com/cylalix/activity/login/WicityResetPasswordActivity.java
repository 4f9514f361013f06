/*
 * Offers two ways to reset a password, on a two-page ViewPager whose phone and mail tabs selectTab
 * keeps in step. On the phone page the user requests an SMS code, which a high-priority SMS
 * receiver can paste into the code field. The new password is then encrypted with CipherHelper and
 * sent in a setpasswdreq call. The mail page sends a getdynamicpwdreq with the address and opens
 * the login screen on success. One click listener serves all three buttons, each path with its own
 * OnWebLoadListener, and onDestroy cancels the code countdown and unregisters the receiver.
 */
package com.cylalix.activity.login;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.common.sms.SmsCodeUtil;
import com.cylalix.activity.base.BaseActivity;
import com.cmic.cmlife.common.adapter.NormalViewPagerAdapter;
import com.cylalix.bean.req.GetDynamicPwd;
import com.cylalix.bean.req.SetResetPhonePwd;
import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.bean.resp.CommonBean;
import com.cylalix.manager.GetDynamicPwdManager;
import com.cylalix.loader.ResetPasswordLoader;
import com.cylalix.manager.AbstractWebManager.OnWebLoadListener;
import com.cylalix.util.AppUtil;
import com.cylalix.util.PublicValidate;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.EmailAutoCompleteTextView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

import java.util.ArrayList;

public class WicityResetPasswordActivity extends BaseActivity {
	private TextView phoneTab;
	private TextView mailTab;
	private ViewPager viewPager;
	private View phoneLine;
	private View mailLine;
	private ArrayList<View> pages;
	/**
	 * Starts at -1 so the first selectTab(0) from initViews is not skipped by the same-index
	 * check.
	 */
	private int currentPage = -1;

	private EditText phoneInput, codeInput, passwordInput, confirmInput;
	private Button resetButton;
	private EmailAutoCompleteTextView mailInput;
	private Button mailOkButton;
	private Button getCodeButton;
	private Dialog progressDialog;
	/**
	 * Kept as a field so onDestroy can cancel a running countdown before its callbacks touch views
	 * of a destroyed screen.
	 */
	private CountDownTimer codeTimer;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_psd);
		// Must run before registerSmsReceiver so codeInput already exists when an SMS arrives.
		initViews();
		
		registerSmsReceiver();
		
	}

	private void initViews() {
		phoneLine = findViewById(R.id.line_phone);
		mailLine = findViewById(R.id.line_mail);
		phoneTab = (TextView) findViewById(R.id.tv_phone);
		mailTab = (TextView) findViewById(R.id.tv_mail);
		viewPager = (ViewPager) findViewById(R.id.tabs);

		// Tab widths are known only after layout, so the underline views are sized to their tabs
		// in this callback.
		mailTab.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						phoneLine.setLayoutParams(new LinearLayout.LayoutParams(phoneTab
								.getWidth(), phoneLine.getHeight()));
						mailLine.setLayoutParams(new LinearLayout.LayoutParams(mailTab
								.getWidth(), mailLine.getHeight()));
				// once: new layout params lay the screen out again, which would call this again
				mailTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				});

		// Page order matters: index 0 is the phone page and index 1 the mail page, matching
		// selectTab and onClick.
		pages = createPages();
		NormalViewPagerAdapter adapter = new NormalViewPagerAdapter(pages);
		viewPager.setAdapter(adapter);
		// Swipes update the tab markers through onPageSelected, so dragging and tapping both keep
		// the tabs in step.
		viewPager.setOnPageChangeListener(pageChangeListener);
		selectTab(0);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int index) {
			selectTab(index);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	public void selectTab(int index) {
		// Re-selecting the current index does nothing. When onClick moves the pager and
		// onPageSelected also fires, the views are updated only once.
		if (index != currentPage) {
			if (index == 0) {
				phoneLine.setVisibility(View.VISIBLE);
				mailLine.setVisibility(View.INVISIBLE);
				// The unselected tab uses black with a partial alpha channel (ARGB form), so it
				// appears dimmed.
				phoneTab.setTextColor(Color.parseColor("#000000"));
				mailTab.setTextColor(Color.parseColor("#55000000"));
			} else {
				mailLine.setVisibility(View.VISIBLE);
				phoneLine.setVisibility(View.INVISIBLE);
				mailTab.setTextColor(Color.parseColor("#000000"));
				phoneTab.setTextColor(Color.parseColor("#55000000"));
			}
			currentPage = index;
		}

	}

	/**
	 * Handles taps on the two tab areas by moving the pager and marking the tab directly; other
	 * view ids are ignored.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
           case R.id.ll_mail:
        	   viewPager.setCurrentItem(1);
			   selectTab(1);
			break;
	      case R.id.ll_dynamic:
	        	viewPager.setCurrentItem(0);
			    selectTab(0);
			break;
		default:
			break;
		}
	}

	private ArrayList<View> createPages() {
		ArrayList<View> list = new ArrayList<View>();

		LayoutInflater inflater = LayoutInflater.from(this);
		// 手机版找回密码
		View views = inflater.inflate(R.layout.view_phone_reset, null);
		phoneInput = (EditText) views.findViewById(R.id.et_phone);
		codeInput = (EditText) views.findViewById(R.id.et_code);
		resetButton = (Button) views.findViewById(R.id.bt_submit);
		passwordInput = (EditText) views.findViewById(R.id.et_psd);
		confirmInput = (EditText) views.findViewById(R.id.et_confirm);
		getCodeButton = (Button) views.findViewById(R.id.bt_getAuto);

		// 邮箱找回密码
		View vews2 = inflater.inflate(R.layout.view_mail_reset, null);
		mailInput = (EmailAutoCompleteTextView) vews2
				.findViewById(R.id.et_phone);
		mailOkButton = (Button) vews2.findViewById(R.id.bt_ok);

		// Must run after both pages are inflated, because it attaches the listener to the buttons
		// assigned just above.
		bindListeners();

		list.add(views);
		list.add(vews2);

		return list;
	}

	/**
	 * 点击事件
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Buttons are told apart by identity against the fields set in createPages, so only
			// those three views reach a branch.
			if(v == resetButton) {
				
				// 重置手机密码
				String phone = phoneInput.getText().toString().trim();
				String psd = passwordInput.getText().toString().trim();
				String code = codeInput.getText().toString().trim();
				String confirm = confirmInput.getText().toString().trim();
				// 校验输入框
				if (PublicValidate.userInfoResetValidate(phone, code, psd, confirm,
						WicityResetPasswordActivity.this)){
					
					// 加密
					String encryString = CipherHelper.getInstance().encrypt(psd);
					SetResetPhonePwd resetPwd;
					resetPwd = new SetResetPhonePwd(phone, code,
							encryString);
					
					ResetPasswordLoader passwordLoader = new ResetPasswordLoader(
							WicityResetPasswordActivity.this);
					passwordLoader.setOnWebLoadListener(new OnWebLoadListener() {

						@Override
						public void onPaserEnd(Object obj) {
							handleResult((CommonBean) obj);
						}

						@Override
						public void onLoadStart() {
							AppUtil.showLoading(WicityResetPasswordActivity.this);
						}

						@Override
						public void onLoadError(String err) {
							AppUtil.hideLoading();
							showToast(err);
						}

						@Override
						public void onLoadEnd() {
							
						}
						
						public void handleResult(CommonBean resetPwdResp) {
							// The loading indicator is hidden before branching, so every outcome
							// below clears it.
							AppUtil.hideLoading();
							if (resetPwdResp != null) {
								if (ResultUtil.isSuccess(resetPwdResp.getResult())) {
									// 重置密码成功
									showToast(getString(com.cylalix.wicity.china.R.string.reset_phonepw_success));
									// After a successful reset the screen closes, returning to
									// whatever screen opened it.
									finish();

								} else if ("201002".equals(resetPwdResp.getResult())||"301035".equals(resetPwdResp.getResult())||"301006".equals(resetPwdResp.getResult())
										||"301005".equals(resetPwdResp.getResult())) {
									showToast(getString(com.cylalix.wicity.china.R.string.validate_validation_is_not_same));
								}else if("301001".equals(resetPwdResp.getResult())){
									showToast(getString(com.cylalix.wicity.china.R.string.phone_not_register));
								}else 
								{
									showToast(ResultUtil.getErrorMessage(resetPwdResp.getResult()));

								}
							} else {
								// A null parsed response shows the generic failure toast.
								showToast(getString(com.cylalix.wicity.china.R.string.reset_password_fail));
							}
						}
						
					});
						// 重置密码
						passwordLoader
								.startLoad("https://client.app.example/AppClientServer/service/rpc",
										"setpasswdreq",
										"20032",
										resetPwd.getMessageStr());
				}
			}else if(v == mailOkButton) {
				// 重置邮箱密码
				String mail = mailInput.getText().toString().trim();
				//校验邮箱
				if (PublicValidate.resetMailValidate(mail, WicityResetPasswordActivity.this)) {
					// Unlike the resend screen, no flag guards this path, so each valid tap starts
					// another request.
					GetDynamicPwdManager loader = new GetDynamicPwdManager(WicityResetPasswordActivity.this);
					loader.setOnWebLoadListener(new OnWebLoadListener() {

						@Override
						public void onPaserEnd(Object obj) {
							handleResult((CollectionResp) obj);
						}

						@Override
						public void onLoadStart() {
							showProgress();
						}

						@Override
						public void onLoadError(String err) {
							hideProgress();
							showToast(err);
						}

						@Override
						public void onLoadEnd() {
							
						}
						
						public void handleResult(CollectionResp resetResp) {
							hideProgress();
							// A null parsed response shows the generic failure toast instead of
							// checking codes.
							if (resetResp != null) {
								try {
									if (ResultUtil.isSuccess(resetResp.getResult())) {
										// 重置密码成功
										showToast(getString(com.cylalix.wicity.china.R.string.reset_mail_success));
										// 跳转到登录界面
										Intent loginIntent = new Intent(
												WicityResetPasswordActivity.this,
												WicityLoginActivity.class);
										startActivity(loginIntent);
										// Finishing keeps Back from returning here after the login
										// screen opens.
										finish();
									} else if ("301003".equals(resetResp.getResult())) {
										showToast(getString(com.cylalix.wicity.china.R.string.mail_not_activate));
									} else if ("301001".equals(resetResp.getResult())) {
										showToast(getString(com.cylalix.wicity.china.R.string.mail_not_register));
									} else {
										showToast(ResultUtil.getErrorMessage(resetResp.getResult()));
									}
								} catch (Exception e) {
									// Reached when branching throws, e.g. if getResult() returns
									// null; shows ResultUtil's message for that result.
									showToast(ResultUtil.getErrorMessage(resetResp.getResult()));
								}
							} else {
								showToast(getString(com.cylalix.wicity.china.R.string.reset_password_fail));
							}
							
						}
					});

					int deviceType = AppUtil.getVersionCode(WicityResetPasswordActivity.this);
					String userId = Preferences.getInstance().getString("user_id", "");
					// Same request type and endpoint as the code request below, but the address
					// goes in the second slot, the phone slot is empty, and the fourth argument
					// differs.
					GetDynamicPwd reqBean = new GetDynamicPwd("", mail, "0",
							"2", deviceType, userId);
					loader.startLoad(
							"https://client.app.example/AppClientServer/service/rpc",
							"getdynamicpwdreq",
							"20033",
							reqBean.getMessageStr());
				}

			}
			else if(v == getCodeButton) {
				//获取验证码
				String phone = phoneInput.getText().toString().trim();
				if (PublicValidate.userPhoneReisterValidate(phone, WicityResetPasswordActivity.this)) {
					GetDynamicPwdManager loader = new GetDynamicPwdManager(
							WicityResetPasswordActivity.this);
					loader.setOnWebLoadListener(new OnWebLoadListener() {

						@Override
						public void onPaserEnd(Object obj) {
							handleResult((CollectionResp) obj);
						}

						@Override
						public void onLoadStart() {
							AppUtil.showLoading(WicityResetPasswordActivity.this);
						}

						@Override
						public void onLoadError(String err) {
							AppUtil.hideLoading();
							ToastUtil.showShortToast(err);
						}

						@Override
						public void onLoadEnd() {
							
						}
						
						public void handleResult(CollectionResp resetResp) {
							AppUtil.hideLoading();
							if (resetResp != null) {
								try {
									// Unlike the other handlers, this compares by calling equals
									// on the result itself, so a null result throws and the catch
									// shows the error message.
									if (resetResp.getResult().equals(
											ResultUtil.SUCCESS)) {
										// 获取动态密码成功
										showToast(getString(com.cylalix.wicity.china.R.string.validate_send));
										// 启动计时器
										codeTimer = new CountDownTimer(60000, 1000) {

											@Override
											public void onFinish() {
												getCodeButton.setClickable(true);
												getCodeButton.setText("获取验证码");
											}

											@Override
											public void onTick(
													long millisUntilFinished) {
												// 倒计时
												getCodeButton.setText(millisUntilFinished
														/ 1000 + "s再次获取");
												getCodeButton
														.setClickable(false);
											}
										}.start();

									} else if ("301001".equals(resetResp.getResult())) {
										showToast(getString(com.cylalix.wicity.china.R.string.phone_not_register));
									} else if ("301005".equals(resetResp.getResult())) {
										showToast(getString(com.cylalix.wicity.china.R.string.prove_expired));
									} else if ("301006".equals(resetResp.getResult())) {
										showToast(getString(com.cylalix.wicity.china.R.string.prove_error));
									} else {
										showToast(ResultUtil.getErrorMessage(resetResp.getResult()));

									}
								} catch (Exception e) {
									showToast(ResultUtil.getErrorMessage(resetResp.getResult()));
								}
							} else {
								showToast(getString(com.cylalix.wicity.china.R.string.validation_fail));
							}
							
						}
					});

					int deviceType = AppUtil.getVersionCode(WicityResetPasswordActivity.this);
					String userId = Preferences.getInstance().getString("user_id", "");
					GetDynamicPwd reqBean;
					// Here the phone number is encrypted and the address slot is left empty.
					reqBean = new GetDynamicPwd(
							CipherHelper.getInstance().encrypt(phone), "", "0", "0", deviceType,
							userId);
					loader.startLoad(
							"https://client.app.example/AppClientServer/service/rpc",
							"getdynamicpwdreq",
							"20033",
							reqBean.getMessageStr());
				}
			}
		}

	};
	


	private void bindListeners() {
		resetButton.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);
		mailOkButton.setOnClickListener(clickListener);
	}

	private void showToast(String msg) {
		ToastUtil.showShortToast(msg);
	}
	
	private void showProgress() {
		progressDialog = DialogUtils.showLoadingDialog(this);
	}

	private void hideProgress() {
		DialogUtils.closeProgressDialog(progressDialog);
	}
	
	
	//自动填充验证码
	BroadcastReceiver smsReceiver;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick and onFinish from running against views after the screen is
		// gone; nulling lets a repeat call skip.
		if (codeTimer != null) {
			codeTimer.cancel();
			codeTimer = null;
		}
		
		unregisterSmsReceiver();
	}
	
	public void registerSmsReceiver(){
		// The receiver object is created only once, but each call still registers it with a new
		// filter.
		if(smsReceiver==null){
			smsReceiver= new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {
					// Only SMS_RECEIVED intents are handled. SmsCodeUtil extracts the code, and an
					// empty result or a missing code field leaves the input unchanged.
					if(intent.getAction().equalsIgnoreCase("android.provider.Telephony.SMS_RECEIVED")){
		    			String code = SmsCodeUtil.parseCode(context,intent);
		    			if(codeInput!=null&&!TextUtils.isEmpty(code)){
		    				codeInput.setText(code);
		    			}
		    		}
				}
			};
		}
		
		IntentFilter intentFilter= new IntentFilter();
		intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Integer.MAX_VALUE is the highest priority, so this receiver is among the first to get
		// the ordered SMS broadcast.
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, intentFilter);
	}
	
	public void unregisterSmsReceiver(){
		if(smsReceiver!=null){
			try {
				// Wrapped because unregistering a receiver that is not registered throws. The
				// field is then nulled, so later calls do nothing.
				unregisterReceiver(smsReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			smsReceiver=null;
		}
	}
}
